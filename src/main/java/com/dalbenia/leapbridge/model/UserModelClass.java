/*
 * Holds the stored details of one child and its parent as plain text, from names and class to
 * several ids. Implementing Serializable lets a whole profile travel as one value in an Intent
 * extra or a Bundle.
 */
package com.dalbenia.leapbridge.model;

import java.io.Serializable;

/**
 * One stored child profile (a Profile row).
 */
public class UserModelClass implements Serializable {

	/**
	 * All twenty fields are Strings, so an absent value is null rather than zero, and any number
	 * stays as text that callers must parse themselves. No serialVersionUID is declared, so Java
	 * computes one from the class shape. Adding, removing or retyping a field changes that id, and
	 * a copy serialized before the change then fails to read back with InvalidClassException.
	 */
	private String name;
	private String className;
	private String branchName;
	private String profilePicPath;
	private String userId;
	private String studentEnrolmentId;
	private String classId;
	private String branchSectionId;
	private String academicYearId;
	private String enrollmentCode;
	private String orgId;
	private String locId;
	private String branchId;
	private String parentUserName;
	private String parentName;
	private String parentEmailId;
	private String parentMobile;
	private String sectionName;
	private String organisationName;
	/**
	 * academicYear is kept next to academicYearId, and nothing here keeps the two in step.
	 */
	private String academicYear;

	/**
	 * Setters accept null and overwrite without checks; a getter returns null until its setter has
	 * run.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getProfilePicPath() {
		return profilePicPath;
	}

	/**
	 * Stores the path as given; nothing here loads or checks the picture.
	 */
	public void setProfilePicPath(String profilePicPath) {
		this.profilePicPath = profilePicPath;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStudentEnrolmentId() {
		return studentEnrolmentId;
	}

	public void setStudentEnrolmentId(String studentEnrolmentId) {
		this.studentEnrolmentId = studentEnrolmentId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getBranchSectionId() {
		return branchSectionId;
	}

	public void setBranchSectionId(String branchSectionId) {
		this.branchSectionId = branchSectionId;
	}

	public String getAcademicYearId() {
		return academicYearId;
	}

	public void setAcademicYearId(String academicYearId) {
		this.academicYearId = academicYearId;
	}

	public String getEnrollmentCode() {
		return enrollmentCode;
	}

	public void setEnrollmentCode(String enrollmentCode) {
		this.enrollmentCode = enrollmentCode;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getLocId() {
		return locId;
	}

	public void setLocId(String locId) {
		this.locId = locId;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getParentUserName() {
		return parentUserName;
	}

	public void setParentUserName(String parentUserName) {
		this.parentUserName = parentUserName;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getParentEmailId() {
		return parentEmailId;
	}

	public void setParentEmailId(String parentEmailId) {
		this.parentEmailId = parentEmailId;
	}

	public String getParentMobile() {
		return parentMobile;
	}

	public void setParentMobile(String parentMobile) {
		this.parentMobile = parentMobile;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getOrganisationName() {
		return organisationName;
	}

	public void setOrganisationName(String organisationName) {
		this.organisationName = organisationName;
	}

	public String getAcademicYear() {
		return academicYear;
	}

	public void setAcademicYear(String academicYear) {
		this.academicYear = academicYear;
	}

}
