/*
 * Keeps a local SQLite cache, in a file named MCBLeapbridge, of a student's school data: messages,
 * announcements, assignments, gallery items, events, synopses, newsletters, CCE evaluation grades,
 * co-scholastic grades and profile rows for signed-in accounts. Every table carries User_id and
 * Student_enrolment_id columns, and most readers and all the scoped deletes filter on that pair,
 * so rows for several accounts live side by side in one file. The add and update methods each open
 * the database, write, and close it again. The read and delete methods leave the connection open
 * and mostly hand back cursors that the caller must close. The grade helpers read their cursors
 * into lists or single strings before returning. Raising the version constant makes the open
 * helper drop and rebuild every table, so all cached rows are lost on that open.
 */
package com.dalbenia.leapbridge.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Extends the platform open helper, so the first getReadableDatabase or getWritableDatabase call
 * creates the file through onCreate. A stored version lower than DATABASE_VERSION runs onUpgrade
 * instead.
 */
public class MyClassBoardDB extends SQLiteOpenHelper {

    /**
     * Written into the database file. When an installed file carries a lower number, onUpgrade
     * drops every table and rebuilds it, so raising this value wipes all cached rows on the next
     * open.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * File name under the app's database directory; a different name means a separate, empty
     * database.
     */
    private static final String DATABASE_NAME = "MCBLeapbridge";

    /**
     * Table names are spliced straight into SQL text throughout the class, so they must stay plain
     * identifiers with no spaces or quote characters.
     */
    private static final String TABLE_MESSAGES = "Messages"; //Database Tables
    private static final String TABLE_ANNOUNCEMENTS = "Announcements";
    private static final String TABLE_ASSIGNMENTS = "Assignments";
    private static final String TABLE_GALLERY = "Gallery";
    private static final String TABLE_EVENTS = "Events";
    private static final String TABLE_SYNOPSIS = "Synopsis";
    private static final String TABLE_NEWS_LETTER = "NewsLetter";
    private static final String TABLE_PROFILE = "Profile";
    private static final String TABLE_CCEEVALUATION = "CCEEvaluation";
    private static final String TABLE_COSCHOLASTIC = "Coscholastic";

    /**
     * Column names. Events, Synopsis and NewsLetter all reuse the generic id, Heading, classname,
     * Date and Filepath columns, while the other tables have their own prefixed names.
     */
    private static final String KEY_ID = "id"; //Column names
    private static final String KEY_HEADING = "Heading";
    private static final String KEY_CLASSNAME = "classname";
    private static final String KEY_CLASS = "mclass";
    private static final String KEY_SECTION_NAME = "sectionname";
    private static final String KEY_DATE = "Date";
    private static final String KEY_FILEPATH = "Filepath";
    private static final String KEY_ACADEMIC_YEAR = "Academic_year";
    private static final String KEY_NAME = "Name";
    private static final String KEY_ENROLLMENTCODE = "Enrollment_Code";
    private static final String KEY_LOCATION_NAME = "Location_name";
    private static final String KEY_ORGANIZATION_NAME = "Organization_name";
    private static final String KEY_BRANCH_NAME = "Branch_name";
    private static final String KEY_BRANCH_ADDRESS = "Branch_address";
    private static final String KEY_DATE_OF_BIRTH = "Date_of_birth";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_TRANSPORT_INFO = "Transport_info";
    private static final String KEY_FATHER_NAME = "Father_name";
    private static final String KEY_MOTHER_NAME = "Mother_name";
    private static final String KEY_FATHER_PHONE = "Father_phone";
    private static final String KEY_FATHER_EMAIL_ID = "Father_email_id";
    private static final String KEY_MOTHER_PHONE = "Mother_phone";
    private static final String KEY_MOTHER_EMAIL_ID = "Mother_email_id";
    private static final String KEY_REFERENCE_CODE = "Reference_code";
    private static final String KEY_CLASS_GROUP = "Class_group";
    private static final String KEY_PARENT_ADDRESS = "Parent_address";
    private static final String KEY_PROFILE_PIC_PATH = "Profile_pic_path";
    private static final String KEY_MESSAGE_ID = "Message_id";
    private static final String KEY_MESSAGE_HEADING = "Message_Heading";
    private static final String KEY_MESSAGE_DESCRIPTION = "Message_Description";
    private static final String KEY_MESSAGE_DURATION = "Message_Duration";
    private static final String KEY_MESSAGE_STATUS = "Message_Status";
    private static final String KEY_ANNOUNCEMENTS_ID = "Announcements_id";
    private static final String KEY_ANNOUNCEMENTS_HEADING = "Announcements_Heading";
    private static final String KEY_ANNOUNCEMENTS_DESCRIPTION = "Announcements_Description";
    private static final String KEY_ANNOUNCEMENTS_DURATION = "Announcements_Duration";
    private static final String KEY_ANNOUNCEMENTS_FILEPATH = "Announcements_Filepath";
    private static final String KEY_ANNOUNCEMENTS_FILENAME = "Announcements_Filename";
    private static final String KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM = "Announcements_Announcementfrom";
    private static final String KEY_ANNOUNCEMENTS_FILESTATUS = "Announcements_FileStatus";
    private static final String KEY_ASSIGNMENTS_ID = "Assignments_id";
    private static final String KEY_ASSIGNMENTS_HEADING = "Assignments_Heading";
    private static final String KEY_ASSIGNMENTS_DESCRIPTION = "Assignments_Description";
    private static final String KEY_ASSIGNMENTS_DUE = "Assignments_Due";
    private static final String KEY_ASSIGNMENTS_SUBJECT = "Assignments_Subject";
    private static final String KEY_ASSIGNMENTS_START = "Assignments_Start";
    private static final String KEY_ASSIGNMENTS_STATUS = "Assignments_Status";
    private static final String KEY_ASSIGNMENTS_MAXMARKS = "Assignments_MaxMarks";
    private static final String KEY_ASSIGNMENTS_CATEGORY_NAME = "Assignments_Category";
    private static final String KEY_ASSIGNMENTS_FILESTATUS = "Assignments_FileStatus";
    private static final String KEY_GALLERY_ID = "Gallery_id";
    private static final String KEY_GALLERY_HEADING = "Gallery_Heading";
    private static final String KEY_GALLERY_DESCRIPTION = "Gallery_Description";
    private static final String KEY_GALLERY_DATE = "Gallery_Date";
    private static final String KEY_GALLERY_TIME = "Gallery_time";
    private static final String KEY_GALLERY_FILEPATH = "Gallery_filepath";
    private static final String KEY_GALLERY_ISHOLIDAY = "Gallery_isholiday";
    /**
     * Together with Student_enrolment_id, this column is the pair that scopes the filtered readers
     * and the scoped deletes; both are declared not null in every one of the ten tables.
     */
    private static final String KEY_USER_ID = "User_id";
    private static final String KEY_EVALUATION_ID = "Evaluation_id";
    private static final String KEY_EVALUATION_NAME = "Evaluation_name";
    private static final String KEY_SUBJECT_NAME = "Subject_name";
    /**
     * KEY_GRADE and KEY_COSCHOLASTIC_GRADE both name a column Grade, but one lives in
     * CCEEvaluation and the other in Coscholastic, so they never clash.
     */
    private static final String KEY_GRADE = "Grade";
    private static final String KEY_COSCHOLASTIC_PART_ID = "CCEPartID";
    private static final String KEY_COSCHOLASTIC_PART_NAME = "CCEPartName";
    private static final String KEY_COSCHOLASTIC_SKILL = "CoScholasticSkillName";
    private static final String KEY_COSCHOLASTIC_SUB_SKILL = "CoScholasticSubSkillName";
    private static final String KEY_COSCHOLASTIC_TERM = "TermName";
    private static final String KEY_COSCHOLASTIC_GRADE = "Grade";

    /**
     * These login and identifier columns appear only in the Profile table.
     */
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_STUDENT_ENROLMENT_ID = "Student_enrolment_id";
    private static final String KEY_ACADEMIC_YEAR_ID = "Academic_year_id";
    private static final String KEY_CLASS_ID = "Class_id";
    private static final String KEY_BRANCH_SECTION_ID = "Branch_section_id";
    private static final String KEY_ORGANIZATION_ID = "Organization_id";
    private static final String KEY_LOCATION_ID = "Location_id";
    private static final String KEY_BRANCH_ID = "Branch_id";
    Context mContext;

    public MyClassBoardDB(Context context) {
        // A null cursor factory gives the default cursors. Nothing is opened here; the file is
        // created or upgraded lazily on the first get...Database call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // None of the tables declares a primary key, so SQLite's hidden rowid is the only row
        // identity. Message_id has no not-null or unique constraint, so the same message can be
        // stored more than once, and the readers below fold such copies together with GROUP BY.
        // Message_Status is the only INTEGER column in the schema and may be null.
        String CREATE_MESSAGE_TABLE = "CREATE TABLE " + TABLE_MESSAGES + "("
                + KEY_MESSAGE_ID + " TEXT,"
                + KEY_MESSAGE_HEADING + " TEXT not null,"
                + KEY_MESSAGE_DESCRIPTION + " TEXT not null, "
                + KEY_MESSAGE_DURATION + " TEXT not null, "
                + KEY_MESSAGE_STATUS + " INTEGER, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null)";

        // execSQL runs a single statement per call, which is why each CREATE TABLE is built and
        // issued on its own.
        db.execSQL(CREATE_MESSAGE_TABLE);

        // Every column except the id is not null, so an insert that passes null for, say, the file
        // path or file name is rejected by SQLite and stores nothing.
        String CREATE_ANNOUNCEMENTS_TABLE = "CREATE TABLE " + TABLE_ANNOUNCEMENTS + "("
                + KEY_ANNOUNCEMENTS_ID + " TEXT,"
                + KEY_ANNOUNCEMENTS_HEADING + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_DESCRIPTION + " TEXT not null, "
                + KEY_ANNOUNCEMENTS_DURATION + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_FILEPATH + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_FILENAME + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM + " TEXT not null,"
                + KEY_ANNOUNCEMENTS_FILESTATUS + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null)";

        db.execSQL(CREATE_ANNOUNCEMENTS_TABLE);

        // Due date, start date and max marks are stored as TEXT, so any comparison or sort on them
        // is textual: "100" orders before "20".
        String CREATE_ASSIGNMENTS_TABLE = "CREATE TABLE " + TABLE_ASSIGNMENTS + "("
                + KEY_ASSIGNMENTS_ID + " TEXT,"
                + KEY_ASSIGNMENTS_HEADING + " TEXT not null,"
                + KEY_ASSIGNMENTS_DESCRIPTION + " TEXT not null, "
                + KEY_ASSIGNMENTS_DUE + " TEXT not null, "
                + KEY_ASSIGNMENTS_SUBJECT + " TEXT not null, "
                + KEY_ASSIGNMENTS_START + " TEXT not null, "
                + KEY_ASSIGNMENTS_STATUS + " TEXT not null, "
                + KEY_ASSIGNMENTS_MAXMARKS + " TEXT not null, "
                + KEY_ASSIGNMENTS_CATEGORY_NAME + " TEXT not null, "
                + KEY_ASSIGNMENTS_FILESTATUS + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

        db.execSQL(CREATE_ASSIGNMENTS_TABLE);

        // Gallery date, time and the holiday flag are all TEXT and kept exactly as supplied.
        String CREATE_GALLERY_TABLE = "CREATE TABLE " + TABLE_GALLERY + "("
                + KEY_GALLERY_ID + " TEXT,"
                + KEY_GALLERY_HEADING + " TEXT not null,"
                + KEY_GALLERY_DESCRIPTION + " TEXT not null, "
                + KEY_GALLERY_DATE + " TEXT not null, "
                + KEY_GALLERY_TIME + " TEXT not null, "
                + KEY_GALLERY_FILEPATH + " TEXT not null, "
                + KEY_GALLERY_ISHOLIDAY + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

        db.execSQL(CREATE_GALLERY_TABLE);

        // Events, Synopsis and NewsLetter are built from the same seven key constants in the same
        // order. Changing one of those constants changes all three tables at once.
        String CREATE_EVENT_TABLE = "CREATE TABLE " + TABLE_EVENTS + "("
                + KEY_ID + " TEXT,"
                + KEY_HEADING + " TEXT not null,"
                + KEY_CLASSNAME + " TEXT not null, "
                + KEY_DATE + " TEXT not null, "
                + KEY_FILEPATH + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

        db.execSQL(CREATE_EVENT_TABLE);

        String CREATE_SYNOPSIS_TABLE = "CREATE TABLE " + TABLE_SYNOPSIS + "("
                + KEY_ID + " TEXT,"
                + KEY_HEADING + " TEXT not null,"
                + KEY_CLASSNAME + " TEXT not null, "
                + KEY_DATE + " TEXT not null, "
                + KEY_FILEPATH + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

        db.execSQL(CREATE_SYNOPSIS_TABLE);

        String CREATE_NEWS_LETTER_TABLE = "CREATE TABLE " + TABLE_NEWS_LETTER + "("
                + KEY_ID + " TEXT,"
                + KEY_HEADING + " TEXT not null,"
                + KEY_CLASSNAME + " TEXT not null, "
                + KEY_DATE + " TEXT not null, "
                + KEY_FILEPATH + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

        db.execSQL(CREATE_NEWS_LETTER_TABLE);

        // Here the id column is not null, unlike the nullable id columns of the content tables.
        // getEvaluations sorts evaluation names by this column as text.
        String CREATE_CCEEVALUATION_TABLE = "CREATE TABLE " + TABLE_CCEEVALUATION + "("
                + KEY_EVALUATION_ID + " TEXT not null,"
                + KEY_EVALUATION_NAME + " TEXT not null,"
                + KEY_SUBJECT_NAME + " TEXT not null, "
                + KEY_GRADE + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

        db.execSQL(CREATE_CCEEVALUATION_TABLE);

        // Each row holds one grade for one sub-skill in one term. Part name and skill group the
        // sub-skills, and that is how getParts and getSubSkills read them back.
        String CREATE_COSCHOLASTIC_TABLE = "CREATE TABLE " + TABLE_COSCHOLASTIC + "("
                + KEY_COSCHOLASTIC_PART_ID + " TEXT not null,"
                + KEY_COSCHOLASTIC_PART_NAME + " TEXT not null,"
                + KEY_COSCHOLASTIC_SKILL + " TEXT not null,"
                + KEY_COSCHOLASTIC_SUB_SKILL + " TEXT not null, "
                + KEY_COSCHOLASTIC_TERM + " TEXT not null, "
                + KEY_COSCHOLASTIC_GRADE + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null )";

        db.execSQL(CREATE_COSCHOLASTIC_TABLE);


        // The profile table is the only one with optional columns: the four parent phone and email
        // columns and Class_group accept null, and Name has no constraint at all. Every other
        // column is required, so an insert with any of them null fails.
        String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_PROFILE + "("
                + KEY_NAME + " TEXT,"
                + KEY_LOCATION_NAME + " TEXT not null,"
                + KEY_ORGANIZATION_NAME + " TEXT not null, "
                + KEY_BRANCH_NAME + " TEXT not null, "
                + KEY_BRANCH_ADDRESS + " TEXT not null, "
                + KEY_SECTION_NAME + " TEXT not null, "
                + KEY_CLASS + " TEXT not null, "
                + KEY_ACADEMIC_YEAR + " TEXT not null, "
                + KEY_ENROLLMENTCODE + " TEXT not null, "
                + KEY_DATE_OF_BIRTH + " TEXT not null, "
                + KEY_GENDER + " TEXT not null, "
                + KEY_TRANSPORT_INFO + " TEXT not null, "
                + KEY_FATHER_NAME + " TEXT not null, "
                + KEY_MOTHER_NAME + " TEXT not null, "
                + KEY_FATHER_PHONE + " TEXT null, "
                + KEY_FATHER_EMAIL_ID + " TEXT null, "
                + KEY_MOTHER_PHONE + " TEXT null, "
                + KEY_MOTHER_EMAIL_ID + " TEXT null, "
                + KEY_REFERENCE_CODE + " TEXT not null, "
                + KEY_CLASS_GROUP + " TEXT null, "
                + KEY_PARENT_ADDRESS + " TEXT not null, "
                + KEY_PROFILE_PIC_PATH + " TEXT not null, "
                + KEY_USER_ID + " TEXT not null, "
                + KEY_STUDENT_ENROLMENT_ID + " TEXT not null, "
                + KEY_ACADEMIC_YEAR_ID + " TEXT not null, "
                + KEY_CLASS_ID + " TEXT not null, "
                + KEY_BRANCH_SECTION_ID + " TEXT not null, "
                + KEY_USERNAME + " TEXT not null, "
                + KEY_PASSWORD + " TEXT not null, "
                + KEY_ORGANIZATION_ID + " TEXT not null, "
                + KEY_LOCATION_ID + " TEXT not null, "
                + KEY_BRANCH_ID + " TEXT not null )";

        // The open helper runs onCreate inside a transaction, so if any CREATE statement throws,
        // none of the tables are kept.
        db.execSQL(CREATE_PROFILE_TABLE);
    }


    /**
     * oldVersion and newVersion are not consulted, so an upgrade from 1 to 3 and one from 2 to 3
     * take the same path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The tables are dropped on the open database: deleting its file would leave them in
        // place for onCreate.
        for (String table : new String[]{TABLE_MESSAGES, TABLE_ANNOUNCEMENTS, TABLE_ASSIGNMENTS, TABLE_GALLERY,
                TABLE_EVENTS, TABLE_SYNOPSIS, TABLE_NEWS_LETTER, TABLE_PROFILE, TABLE_CCEEVALUATION, TABLE_COSCHOLASTIC}) {
            // IF EXISTS lets the loop succeed even when an older file never had one of these
            // tables.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilding through onCreate keeps a single definition of the schema. Every row cached
        // before the upgrade is gone afterwards.
        onCreate(db);
    }

    /*Inserting or Adding Message values to Messages table*/

    public void addMessagesData(String message_id, String message_heading, String message_desription,
                                String message_duartion, int messagestatus,String user_id,String student_enrolment_id) {

        // Each add method follows the same pattern: take the writable connection, insert one row,
        // then close. close() releases the connection, and any later get...Database call reopens
        // the file.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MESSAGE_ID, message_id);
        values.put(KEY_MESSAGE_HEADING, message_heading);
        values.put(KEY_MESSAGE_DESCRIPTION, message_desription);
        values.put(KEY_MESSAGE_DURATION, message_duartion);
        // Stored as an INTEGER. updateMessageStatusToRead later overwrites it with 1.
        values.put(KEY_MESSAGE_STATUS, messagestatus);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        // insert returns -1 rather than throwing when SQLite rejects a row, such as one with a
        // null heading. This method returns void, so that outcome does not reach the caller.
        db.insert(TABLE_MESSAGES,null,values);
        db.close();
    }

    /*Adding Announcements values to Announcements table*/

    public void addAnnouncementsData(String announcements_id, String announcements_heading, String announcements_desription,
                                     String announcements_duartion, String announcements_filepath, String announcements_filename,
                                     String announcements_announcementfrom, String announcements_filestatus,String user_id,String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Every value after the id is required by the table. A null in any of them makes the
        // insert store nothing.
        values.put(KEY_ANNOUNCEMENTS_ID, announcements_id);
        values.put(KEY_ANNOUNCEMENTS_HEADING, announcements_heading);
        values.put(KEY_ANNOUNCEMENTS_DESCRIPTION, announcements_desription);
        values.put(KEY_ANNOUNCEMENTS_DURATION, announcements_duartion);
        values.put(KEY_ANNOUNCEMENTS_FILEPATH, announcements_filepath);
        values.put(KEY_ANNOUNCEMENTS_FILENAME, announcements_filename);
        values.put(KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM, announcements_announcementfrom);
        values.put(KEY_ANNOUNCEMENTS_FILESTATUS, announcements_filestatus);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        db.insert(TABLE_ANNOUNCEMENTS,null,values);
        db.close();
    }

    /*Adding Assignments values to Assignments table*/

    public void addAssignmentsData(String assignments_id, String assignments_heading, String assignments_desription,
                                   String assignments_due, String assignments_subject, String assignments_start,
                                   String assignments_status, String assignments_maxmarks, String assignments_category,
                                   String assignments_filestatus,String user_id,String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Due, start and max marks go in as the strings given; nothing here parses or checks them.
        values.put(KEY_ASSIGNMENTS_ID, assignments_id);
        values.put(KEY_ASSIGNMENTS_HEADING, assignments_heading);
        values.put(KEY_ASSIGNMENTS_DESCRIPTION, assignments_desription);
        values.put(KEY_ASSIGNMENTS_DUE, assignments_due);
        values.put(KEY_ASSIGNMENTS_SUBJECT, assignments_subject);
        values.put(KEY_ASSIGNMENTS_START, assignments_start);
        values.put(KEY_ASSIGNMENTS_STATUS, assignments_status);
        values.put(KEY_ASSIGNMENTS_MAXMARKS, assignments_maxmarks);
        values.put(KEY_ASSIGNMENTS_CATEGORY_NAME, assignments_category);
        values.put(KEY_ASSIGNMENTS_FILESTATUS, assignments_filestatus);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        // Calling this twice with the same assignment id stores two rows.
        // getAssignmentsDataBasedOnId later folds them into one row per id.
        db.insert(TABLE_ASSIGNMENTS,null,values);
        db.close();
    }

    /*Adding Gallery values to Gallery table*/

    public void addGalleryData(String gallery_id, String gallery_heading, String gallery_desription,
                                 String gallery_date, String gallery_time,
                               String gallery_filepath, String gallery_isholyday, String user_id, String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The gallery id column allows null. Rows with a null id are grouped together when read
        // back by getGalleryDataBasedOnId.
        values.put(KEY_GALLERY_ID, gallery_id);
        values.put(KEY_GALLERY_HEADING, gallery_heading);
        values.put(KEY_GALLERY_DESCRIPTION, gallery_desription);
        values.put(KEY_GALLERY_DATE, gallery_date);
        values.put(KEY_GALLERY_TIME, gallery_time);
        values.put(KEY_GALLERY_FILEPATH, gallery_filepath);
        // Written as the string passed in; it is not converted to a boolean or a number.
        values.put(KEY_GALLERY_ISHOLIDAY, gallery_isholyday);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        db.insert(TABLE_GALLERY,null,values);
        db.close();
    }

    /*Adding Event values to Event table*/

    public void addEventData(String id, String heading, String class_name,
                               String date, String file_path,
                             String user_id, String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The generic key constants are shared with synopsis and newsletter rows, but the row goes
        // only into the Events table.
        values.put(KEY_ID, id);
        values.put(KEY_HEADING, heading);
        values.put(KEY_CLASSNAME, class_name);
        values.put(KEY_DATE, date);
        values.put(KEY_FILEPATH, file_path);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        db.insert(TABLE_EVENTS,null,values);
        db.close();
    }

    /*Adding Synopsis values to Synopsis table*/

    public void addSynopsisData(String id, String heading,
                                String class_name, String date, String file_path,
                                String user_id, String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same column set as addEventData, written to the Synopsis table instead.
        values.put(KEY_ID, id);
        values.put(KEY_HEADING, heading);
        values.put(KEY_CLASSNAME, class_name);
        values.put(KEY_DATE, date);
        values.put(KEY_FILEPATH, file_path);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        db.insert(TABLE_SYNOPSIS,null,values);
        db.close();
    }

    /*Adding CCEEvaluation data to CCEEvaluation table*/

    public void addCCEEvaluationData(String evaluation_id, String evaluation_name,
                                     String subject_name, String grade, String user_id, String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Evaluation_id is required in this table, so a null evaluation id makes the insert fail,
        // unlike the id columns of the content tables.
        values.put(KEY_EVALUATION_ID, evaluation_id);
        values.put(KEY_EVALUATION_NAME, evaluation_name);
        values.put(KEY_SUBJECT_NAME, subject_name);
        values.put(KEY_GRADE, grade);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        db.insert(TABLE_CCEEVALUATION,null,values);
        db.close();
    }

    /*Adding COSCHOLASTIC data to COSCHOLASTIC table*/

    public void addCoscholasticData(String part_id, String part_name,
                                    String skill_name, String sub_skill_name, String term_name,
                                    String grade, String user_id, String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // One call stores one grade cell. Part, skill, sub-skill and term together identify the
        // cell for getCoscholasticGrade. Calling again for the same cell adds another row rather
        // than replacing the first, and the reader then returns whichever row comes last.
        values.put(KEY_COSCHOLASTIC_PART_ID, part_id);
        values.put(KEY_COSCHOLASTIC_PART_NAME, part_name);
        values.put(KEY_COSCHOLASTIC_SKILL, skill_name);
        values.put(KEY_COSCHOLASTIC_SUB_SKILL, sub_skill_name);
        values.put(KEY_COSCHOLASTIC_TERM, term_name);
        values.put(KEY_COSCHOLASTIC_GRADE, grade);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        db.insert(TABLE_COSCHOLASTIC,null,values);
        db.close();
    }

    /*Adding News Letter values to News Letter table*/

    public void addNewsLetterData(String id, String heading,
                                  String class_name, String date, String file_path,
                                  String user_id, String student_enrolment_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same column set as addEventData, written to the NewsLetter table.
        values.put(KEY_ID, id);
        values.put(KEY_HEADING, heading);
        values.put(KEY_CLASSNAME, class_name);
        values.put(KEY_DATE, date);
        values.put(KEY_FILEPATH, file_path);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);

        db.insert(TABLE_NEWS_LETTER,null,values);
        db.close();
    }

    /*Adding Student Profile details to Profile table*/

    public void addProfileData(String name, String loc_name, String orgnization_name,
                               String branch_name, String branch_addres, String sectionname, String main_class,
                               String academic_year, String enrollment_code, String date_of_birth, String gender,
                               String transport_info, String father_name, String mother_name, String father_phone,
                               String father_mailid, String mother_phone, String mother_mailid, String reference_code,
                               String class_groupjava, String parent_address, String profile_pic_path, String user_id,
                               String student_enrolment_id, String academic_year_id, String class_id, String branch_section_id,
                               String username, String password, String organization_id, String location_id, String branch_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Adds one profile row. Nothing prevents a second row with the same User_id, and
        // updateProfileData would then rewrite all of them.
        values.put(KEY_NAME, name);
        values.put(KEY_LOCATION_NAME, loc_name);
        values.put(KEY_ORGANIZATION_NAME, orgnization_name);
        values.put(KEY_BRANCH_NAME, branch_name);
        values.put(KEY_BRANCH_ADDRESS, branch_addres);
        values.put(KEY_SECTION_NAME, sectionname);
        values.put(KEY_CLASS, main_class);
        values.put(KEY_ACADEMIC_YEAR, academic_year);
        values.put(KEY_ENROLLMENTCODE, enrollment_code);
        values.put(KEY_DATE_OF_BIRTH, date_of_birth);
        values.put(KEY_GENDER, gender);
        values.put(KEY_TRANSPORT_INFO, transport_info);
        values.put(KEY_FATHER_NAME, father_name);
        values.put(KEY_MOTHER_NAME, mother_name);
        // These four contact values may be null because their columns allow it.
        values.put(KEY_FATHER_PHONE, father_phone);
        values.put(KEY_FATHER_EMAIL_ID, father_mailid);
        values.put(KEY_MOTHER_PHONE, mother_phone);
        values.put(KEY_MOTHER_EMAIL_ID, mother_mailid);
        values.put(KEY_REFERENCE_CODE, reference_code);
        values.put(KEY_CLASS_GROUP, class_groupjava);
        values.put(KEY_PARENT_ADDRESS, parent_address);
        values.put(KEY_PROFILE_PIC_PATH, profile_pic_path);
        values.put(KEY_USER_ID, user_id);
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);
        values.put(KEY_ACADEMIC_YEAR_ID, academic_year_id);
        values.put(KEY_CLASS_ID, class_id);
        values.put(KEY_BRANCH_SECTION_ID, branch_section_id);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_ORGANIZATION_ID, organization_id);
        values.put(KEY_LOCATION_ID, location_id);
        values.put(KEY_BRANCH_ID, branch_id);

        // A null in any required profile column makes this insert store nothing, and the method
        // gives no sign of it.
        db.insert(TABLE_PROFILE,null,values);
        db.close();
    }

    /*Updating Student Profile details to Profile table*/

    public void updateProfileData(String name, String loc_name, String orgnization_name,
                                  String branch_name, String branch_addres, String sectionname, String main_class,
                                  String academic_year, String enrollment_code, String date_of_birth, String gender,
                                  String transport_info, String father_name, String mother_name, String father_phone,
                                  String father_mailid, String mother_phone, String mother_mailid, String reference_code,
                                  String class_groupjava, String parent_address, String profile_pic_path, String user_id,
                                  String student_enrolment_id, String academic_year_id, String class_id, String branch_section_id,
                                  String username, String password, String organization_id, String location_id, String branch_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The values match addProfileData except that User_id is left out. User_id is the match
        // key and keeps its stored value.
        values.put(KEY_NAME, name);
        values.put(KEY_LOCATION_NAME, loc_name);
        values.put(KEY_ORGANIZATION_NAME, orgnization_name);
        values.put(KEY_BRANCH_NAME, branch_name);
        values.put(KEY_BRANCH_ADDRESS, branch_addres);
        values.put(KEY_SECTION_NAME, sectionname);
        values.put(KEY_CLASS, main_class);
        values.put(KEY_ACADEMIC_YEAR, academic_year);
        values.put(KEY_ENROLLMENTCODE, enrollment_code);
        values.put(KEY_DATE_OF_BIRTH, date_of_birth);
        values.put(KEY_GENDER, gender);
        values.put(KEY_TRANSPORT_INFO, transport_info);
        values.put(KEY_FATHER_NAME, father_name);
        values.put(KEY_MOTHER_NAME, mother_name);
        values.put(KEY_FATHER_PHONE, father_phone);
        values.put(KEY_FATHER_EMAIL_ID, father_mailid);
        values.put(KEY_MOTHER_PHONE, mother_phone);
        values.put(KEY_MOTHER_EMAIL_ID, mother_mailid);
        values.put(KEY_REFERENCE_CODE, reference_code);
        values.put(KEY_CLASS_GROUP, class_groupjava);
        values.put(KEY_PARENT_ADDRESS, parent_address);
        values.put(KEY_PROFILE_PIC_PATH, profile_pic_path);
        // Student_enrolment_id is overwritten here. After this call the scoped readers find the
        // profile under the new enrolment id only.
        values.put(KEY_STUDENT_ENROLMENT_ID, student_enrolment_id);
        values.put(KEY_ACADEMIC_YEAR_ID, academic_year_id);
        values.put(KEY_CLASS_ID, class_id);
        values.put(KEY_BRANCH_SECTION_ID, branch_section_id);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_ORGANIZATION_ID, organization_id);
        values.put(KEY_LOCATION_ID, location_id);
        values.put(KEY_BRANCH_ID, branch_id);

        // The row is matched on User_id alone, so every profile row for that user is rewritten. If
        // none matches, nothing changes and no row is added.
        db.update(TABLE_PROFILE,values,KEY_USER_ID+"=?",new String[]{user_id});
        db.close();
    }

    /*Updating Student Profile updated details like phone number and mail id from
    edit profile to Profile table*/

    public void updateEditedProfileData(String user_id, String father_phone,
                                        String father_mailid, String mother_phone, String mother_mailid) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only the four contact columns change. All other profile values keep what addProfileData
        // or updateProfileData wrote.
        values.put(KEY_FATHER_PHONE, father_phone);
        values.put(KEY_FATHER_EMAIL_ID, father_mailid);
        values.put(KEY_MOTHER_PHONE, mother_phone);
        values.put(KEY_MOTHER_EMAIL_ID, mother_mailid);

        // Matches on User_id only, so every profile row for that user gets the new contact details
        // whatever its enrolment.
        db.update(TABLE_PROFILE,values,KEY_USER_ID+"=?",new String[]{user_id});
        db.close();
    }

    /*Getting All values from Messages table*/

    public Cursor getMessagesData() throws SQLException {

        // Returns message rows of every stored account, limited to id, heading, description and
        // duration; status and the two scope ids are not included. The caller owns the cursor and
        // must close it.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_MESSAGES,new String[]{KEY_MESSAGE_ID,
                        KEY_MESSAGE_HEADING,KEY_MESSAGE_DESCRIPTION,KEY_MESSAGE_DURATION},
                null,null,null,null,null);
    }

    /*Getting All values from Messages table based on messageId*/

    public Cursor getMessagesDataBasedOnMsgId(String messageId, String userId, String studentEnrolmentId) throws SQLException {

        // GROUP BY Message_id folds stored copies of one message into a single row. SQLite takes
        // the other columns from one row of the group, so if copies differ, the values returned
        // may come from either. With a fixed messageId the result has at most one row.
        String query="SELECT * from "+TABLE_MESSAGES+" where "+KEY_MESSAGE_ID+"=? and "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?"+
                " GROUP BY "+KEY_MESSAGE_ID;

        // Readers take the readable connection and do not close it, because the returned cursor
        // still reads from it.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{messageId, userId, studentEnrolmentId});
        // Returned open; the caller must close it.
        return cursor;
    }

    /*Getting All values from Announcements table*/

    public Cursor getAnnouncementsData() throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();
        // Unfiltered: rows of every stored account, in no guaranteed order.
        return db.query(TABLE_ANNOUNCEMENTS,new String[]{KEY_ANNOUNCEMENTS_ID,
                        KEY_ANNOUNCEMENTS_HEADING,KEY_ANNOUNCEMENTS_DESCRIPTION,KEY_ANNOUNCEMENTS_DURATION,
                        KEY_ANNOUNCEMENTS_FILEPATH,KEY_ANNOUNCEMENTS_FILENAME,KEY_ANNOUNCEMENTS_ANNOUNCEMNTFROM,
                        KEY_ANNOUNCEMENTS_FILESTATUS},
                null,null,null,null,null);
    }

    /*Getting All values based on userId and studentEnrolmentId from Announcements table*/

    public Cursor getAnnouncementsDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {

        // Returns one row per Announcements_id for this account and enrolment, with all columns
        // including the two scope ids.
        String query="SELECT * from "+TABLE_ANNOUNCEMENTS+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?"+
                " GROUP BY "+KEY_ANNOUNCEMENTS_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /*Getting All values from Assignments table*/

    public Cursor getAssignmentsData() throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();
        // Unfiltered like the other no-argument readers, and without ORDER BY.
        return db.query(TABLE_ASSIGNMENTS,new String[]{KEY_ASSIGNMENTS_ID,
                        KEY_ASSIGNMENTS_HEADING,KEY_ASSIGNMENTS_DESCRIPTION,KEY_ASSIGNMENTS_DUE,KEY_ASSIGNMENTS_SUBJECT,
                        KEY_ASSIGNMENTS_START,KEY_ASSIGNMENTS_STATUS,KEY_ASSIGNMENTS_MAXMARKS,
                        KEY_ASSIGNMENTS_CATEGORY_NAME,KEY_ASSIGNMENTS_FILESTATUS},
                null,null,null,null,null);
    }

    /*Getting All values based on userId and studentEnrolmentId from Assignments table*/

    public Cursor getAssignmentsDataBasedOnId( String userId, String studentEnrolmentId) throws SQLException {

        // One row per Assignments_id for the pair. For example, stored rows with ids A1, A1 and A2
        // come back as two rows.
        String query="SELECT * from "+TABLE_ASSIGNMENTS+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?"+
                " GROUP BY "+KEY_ASSIGNMENTS_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /*Getting All values from Gallery table*/

    public Cursor getGalleryData() throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_GALLERY,new String[]{KEY_GALLERY_ID,
                        KEY_GALLERY_HEADING,KEY_GALLERY_DESCRIPTION,KEY_GALLERY_DATE,KEY_GALLERY_TIME,
                        KEY_GALLERY_FILEPATH,KEY_GALLERY_ISHOLIDAY},
                null,null,null,null,null);
    }

    /*Getting All values based on userId and studentEnrolmentId from Gallery table*/

    public Cursor getGalleryDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {

        // One row per Gallery_id. Every gallery row stored with a null id falls into a single
        // group and comes back as one row.
        String query="SELECT * from "+TABLE_GALLERY+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?"+
                " GROUP BY "+KEY_GALLERY_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /*Getting All values from Messages table based on userId*/

    public Cursor getMessagesDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {

        // Unlike getMessagesDataBasedOnMsgId, this returns every message of the account, still one
        // row per Message_id and with the status column included.
        String query="SELECT * from "+TABLE_MESSAGES+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?"+
                " GROUP BY "+KEY_MESSAGE_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /*Getting All values from events table*/

    public Cursor getEventsData() throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.query(TABLE_EVENTS,new String[]{KEY_ID,
                        KEY_HEADING,KEY_CLASSNAME,KEY_DATE,KEY_FILEPATH},
                null,null,null,null,null);
    }

    /*Getting All values based on userId and studentEnrolmentId from Event table*/

    public Cursor getEventsDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {

        // Groups on the shared id column of the Events table, one row per event id for the pair.
        String query="SELECT * from "+TABLE_EVENTS+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?"+
                " GROUP BY "+KEY_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /*Getting All values from synopsis table*/

    public Cursor getSynopsisData() throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();
        // Synopsis rows have only this unfiltered reader in this class, so the cursor holds rows
        // of every account.
        return db.query(TABLE_SYNOPSIS,new String[]{KEY_ID,
                        KEY_HEADING,KEY_CLASSNAME,KEY_DATE,KEY_FILEPATH},
                null,null,null,null,null);
    }

    /*Getting All values from News Letter table*/

    public Cursor getNewsLetterData() throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();
        // Newsletter rows are likewise read only unfiltered, across all accounts.
        return db.query(TABLE_NEWS_LETTER,new String[]{KEY_ID,
                        KEY_HEADING,KEY_CLASSNAME,KEY_DATE,KEY_FILEPATH},
                null,null,null,null,null);
    }

    /*Getting All values from Profile table*/

    public Cursor getProfileData() throws SQLException {

        SQLiteDatabase db = this.getWritableDatabase();
        // Column order here differs from the table's. Class_id, Branch_section_id and
        // Academic_year_id come in that order, and Password is left out. Callers that read by
        // position depend on this list: index 22 is User_id and index 30 is Username, for 31
        // columns in all.
        return db.query(TABLE_PROFILE,new String[]{KEY_NAME,
                        KEY_LOCATION_NAME,KEY_ORGANIZATION_NAME, KEY_BRANCH_NAME, KEY_BRANCH_ADDRESS, KEY_SECTION_NAME,
                        KEY_CLASS, KEY_ACADEMIC_YEAR, KEY_ENROLLMENTCODE, KEY_DATE_OF_BIRTH, KEY_GENDER, KEY_TRANSPORT_INFO,
                        KEY_FATHER_NAME, KEY_MOTHER_NAME, KEY_FATHER_PHONE, KEY_FATHER_EMAIL_ID, KEY_MOTHER_PHONE,
                        KEY_MOTHER_EMAIL_ID, KEY_REFERENCE_CODE, KEY_CLASS_GROUP, KEY_PARENT_ADDRESS, KEY_PROFILE_PIC_PATH,
                        KEY_USER_ID, KEY_STUDENT_ENROLMENT_ID, KEY_CLASS_ID,KEY_BRANCH_SECTION_ID,KEY_ACADEMIC_YEAR_ID,
                        KEY_ORGANIZATION_ID,KEY_LOCATION_ID,KEY_BRANCH_ID,KEY_USERNAME},
                null,null,null,null,null);

    }

    /*Updating the Message status to read in Messages table*/

    public void updateMessageStatusToRead(String message_id){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values= new ContentValues();
        // 1 is the only status value written after insert. The match below uses the message id
        // alone, so the change applies to that message's rows under every account.
        values.put(KEY_MESSAGE_STATUS, 1);
        db.update(TABLE_MESSAGES,values,KEY_MESSAGE_ID+"=?",new String[]{message_id});

        db.close();
    }

    /*Selecting all data from profile table based on UserId*/

    public Cursor getProfileDataBasedOnId(String userId, String studentEnrolmentId) throws SQLException {

        // GROUP BY User_id reduces duplicate profile rows for the pair to one row.
        String query="SELECT * from "+TABLE_PROFILE+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?"+
                " GROUP BY "+KEY_USER_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /*Check User Exists or not in profile table based on Username & Password*/

    public boolean checkUserExists(String username, String password) throws SQLException {

        boolean flag=false;

        // LIKE ignores case for ASCII letters and treats % and _ inside the arguments as
        // wildcards, so this is not an exact string match. A stored username ABC matches abc.
        String query="SELECT * from "+TABLE_PROFILE+" where "+KEY_USERNAME+" like ? and "+
                KEY_PASSWORD+" like ?";

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null argument into the text "null", so a null username searches
        // for that four-letter word instead of failing on a null bind value.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(username), String.valueOf(password)});
        // Any number of matching rows counts as a match; no column of the row is read.
        if(cursor.getCount()>0){

            flag=true;
        }
        // The cursor is closed here because only the boolean leaves this method.
        cursor.close();
        return flag;
    }

    /*Getting All Students except current student from profile table based on User_id*/

    public Cursor getAccounts(String userId) throws SQLException {

        // Returns every profile row whose User_id differs from the given one, across all
        // enrolments. With a single stored profile the cursor is empty.
        String query="SELECT * from "+TABLE_PROFILE+" where "+KEY_USER_ID+"!=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId});
        return cursor;
    }

    /*Getting Parts from Coscholastic Table based on User Id & Student Enrolment Id*/
    public Cursor getParts(String user_id, String student_id) throws SQLException {

        // DISTINCT on the pair returns each part and skill combination once, however many
        // sub-skills and terms it has. There is no ORDER BY, so row order is not guaranteed.
        String query="SELECT DISTINCT " + KEY_COSCHOLASTIC_PART_NAME + ", " + KEY_COSCHOLASTIC_SKILL + " from "+ TABLE_COSCHOLASTIC +" where "+KEY_USER_ID +" =? and " + KEY_STUDENT_ENROLMENT_ID + " =? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{user_id,student_id});
        return cursor;
    }

    /**
     * Collects the distinct term names for the pair into a list, sorted by TermName as text, so
     * "Term 10" comes between "Term 1" and "Term 2". Returns an empty list when nothing matches.
     */
    public ArrayList<String> getTerms(String user_id, String student_id) throws SQLException {

        String query = "SELECT DISTINCT " + KEY_COSCHOLASTIC_TERM + " from "+ TABLE_COSCHOLASTIC +" where "
                + KEY_USER_ID +" =? and " + KEY_STUDENT_ENROLMENT_ID + " =? order by TermName";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c1 = db.rawQuery(query, new String[]{user_id,student_id});
        ArrayList<String> terms = new ArrayList<>();

        // The count check skips the loop for an empty result; moveToFirst would also return false
        // in that case.
        if(c1.getCount() != 0 ){
            // The while acts only as an if. moveToFirst positions on the first row, the do-while
            // walks to the end, and the break leaves after that single pass; without it the loop
            // would jump back to the first row and run forever.
            while(c1.moveToFirst()){
                do{
                    // Column 0 is TermName, the only selected column.
                    terms.add(c1.getString(0));
                }while (c1.moveToNext());
                break;
            }
        }

        // Closed before returning, because the list already holds the strings read from it.
        c1.close();
        return terms;
    }
    /**
     * There is no DISTINCT here, so a sub-skill graded in several terms appears once per term:
     * graded in Term 1 and Term 2, it is added twice. Order is not guaranteed.
     */
    public ArrayList<String> getSubSkills(String partName, String skillName,String user_id, String student_id) throws SQLException {

        String query="SELECT " + KEY_COSCHOLASTIC_SUB_SKILL + " from "+ TABLE_COSCHOLASTIC +" where "+KEY_COSCHOLASTIC_PART_NAME +" =? and "
                + KEY_COSCHOLASTIC_SKILL + " =? and "+ KEY_USER_ID +" =? and " + KEY_STUDENT_ENROLMENT_ID + " =? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c1 = db.rawQuery(query, new String[]{partName,skillName,user_id,student_id});
        ArrayList<String> subSkills = new ArrayList<>();

        if(c1.getCount() != 0 ){
            while(c1.moveToFirst()){
                do{
                    // Column 0 is the sub-skill name, the only selected column.
                    subSkills.add(c1.getString(0));
                }while (c1.moveToNext());
                break;
            }
        }

        c1.close();
        return subSkills;
    }

    /**
     * Looks up one grade cell by all six keys and returns its grade, or "-" when no row matches.
     */
    public String getCoscholasticGrade(String partName, String skillName, String subSkillName, String term_name, String user_id, String studentEnrolmentId) throws SQLException {
        String query="SELECT " + KEY_COSCHOLASTIC_GRADE + " from "+ TABLE_COSCHOLASTIC +" where "
                + KEY_COSCHOLASTIC_PART_NAME +" =? and "
                + KEY_COSCHOLASTIC_SKILL + " =? and "
                + KEY_COSCHOLASTIC_SUB_SKILL + " =? and "
                + KEY_COSCHOLASTIC_TERM + " =? and "
                + KEY_USER_ID + " =? and "
                + KEY_STUDENT_ENROLMENT_ID + " =? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c1 = db.rawQuery(query, new String[]{partName,skillName,subSkillName,term_name,user_id,studentEnrolmentId});
        // "-" is what the method returns when the cell has no row.
        String grade = "-";
        if(c1.getCount() != 0 ){
            while(c1.moveToFirst()){
                do{
                    // When several rows match, each one overwrites grade, so the last row the
                    // cursor yields wins.
                    grade = c1.getString(0);
                }while (c1.moveToNext());
                break;
            }
        }
        // Closed here because only the string leaves the method.
        c1.close();

        return grade;
    }

    /*Getting Evaluations from CCEEvaluation Table based on User Id*/

    public Cursor getEvaluations(String userId, String studentEnrolmentId) throws SQLException {

        // Distinct names ordered by Evaluation_id compared as text, so an id of "10" sorts before
        // "2". A name stored under two ids still appears once.
        String query = "SELECT DISTINCT " + KEY_EVALUATION_NAME + " from " + TABLE_CCEEVALUATION +
                " where " + KEY_USER_ID + "=? and "
                + KEY_STUDENT_ENROLMENT_ID + "=?"
                + " order by " + KEY_EVALUATION_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /*Getting Subjects from CCEEvaluation Table based on User Id*/

    public Cursor getSubjects(String userId, String studentEnrolmentId) throws SQLException {

        // No ORDER BY, so subjects come back in whatever order SQLite returns.
        String query = "SELECT DISTINCT " + KEY_SUBJECT_NAME + " from " + TABLE_CCEEVALUATION +
                " where " + KEY_USER_ID + "=? and "
                + KEY_STUDENT_ENROLMENT_ID + "=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId, studentEnrolmentId});
        return cursor;
    }

    /**
     * Same shape as getCoscholasticGrade for the CCEEvaluation table: the grade of the last
     * matching row, or "-" when none matches.
     */
    public String getGrade(String evaluation, String subject, String user_id, String student_id) throws SQLException {
        String query = "SELECT " + KEY_GRADE + " from " + TABLE_CCEEVALUATION + " where "
                + KEY_EVALUATION_NAME +" =? and "
                + KEY_SUBJECT_NAME + " =? and "
                + KEY_USER_ID + " =? and "
                + KEY_STUDENT_ENROLMENT_ID +" =?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c1 = db.rawQuery(query, new String[]{evaluation,subject,user_id,student_id});
        String grade ="-";
        if(c1.getCount() != 0){
            while(c1.moveToFirst()){
                do{
                    // Column 0 is Grade, the only selected column.
                    grade = c1.getString(0);
                }while (c1.moveToNext());
                break;
            }
        }
        c1.close();

        return grade;
    }

    /*Deleting Messages table*/

    public void deleteMessagesTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // A where clause of 1 is true for every row, so the whole table is emptied for all
        // accounts while the table itself stays.
        db.delete(TABLE_MESSAGES, "1", null);
        Log.v("","TOTAL deleteMessagesTable");
    }

    /*Deleting Messages table based on userIds*/

    public Cursor deleteMessagesTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);
        // Bound parameters keep both ids out of the SQL text.
        String query = "DELETE FROM "+ TABLE_MESSAGES +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // rawQuery prepares the statement but runs it only when its cursor is first read. The
        // getCount call on the next line is that read, so it is what carries out the DELETE;
        // without it the rows would stay.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        // getCount is 0 here, since a DELETE yields no rows; the log does not report how many rows
        // were removed.
        Log.v("","deleteMessagesTable:: "+cursor.getCount());

        // The caller receives an empty cursor and should close it.
        return cursor;
    }

    /*Deleting Announcements table*/

    public void deleteAnnouncementsTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Empties announcements for every account; the table definition is left intact.
        db.delete(TABLE_ANNOUNCEMENTS, "1", null);
        Log.v("","TOTAL deleteAnnouncementsTable");
    }

    /*Deleting Announcements table based on userIds*/

    public Cursor deleteAnnouncementsTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_ANNOUNCEMENTS +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // As in deleteMessagesTable, the getCount read below is what executes this DELETE.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteAnnouncementsTable:: "+cursor.getCount());

        // Returned empty; closing it is left to the caller.
        return cursor;
    }

    /*Deleting Assignments table*/

    public void deleteAssignmentsTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears assignments of every account in one statement.
        db.delete(TABLE_ASSIGNMENTS, "1", null);
        Log.v("","TOTAL deleteAssignmentsTable");
    }

    /*Deleting Assignments table based on userIds*/

    public Cursor deleteAssignmentsTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_ASSIGNMENTS +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The DELETE runs when getCount on the next line first reads the cursor.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteAssignmentsTable:: "+cursor.getCount());

        return cursor;
    }

    /*Deleting Gallery table*/

    public void deleteGalleryTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears gallery rows of every account.
        db.delete(TABLE_GALLERY, "1", null);
        Log.v("","TOTAL deleteGalleryTable");
    }

    /*Deleting Gallery table based on userIds*/

    public Cursor deleteGalleryTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_GALLERY +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Executed by the getCount read that follows, like the other scoped deletes.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteGalleryTable:: "+cursor.getCount());

        return cursor;
    }

    /*Deleting Event table*/

    public void deleteEventTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears events for every account.
        db.delete(TABLE_EVENTS, "1", null);
        Log.v("","TOTAL deleteEventTable");
    }

    /*Deleting Event table based on userIds*/

    public Cursor deleteEventTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_EVENTS +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Runs when the cursor is first read by getCount below.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteEventTable:: "+cursor.getCount());

        return cursor;
    }

    /*Deleting Synopsis table*/

    public void deleteSynopsisTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears synopsis rows for every account.
        db.delete(TABLE_SYNOPSIS, "1", null);
        Log.v("","TOTAL deleteSynopsisTable");
    }

    /*Deleting Synopsis table based on userIds*/

    public Cursor deleteSynopsisTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_SYNOPSIS +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The getCount read below is what carries out this DELETE.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteSynopsisTable:: "+cursor.getCount());

        return cursor;
    }

    /*Deleting NewsLetter table*/

    public void deleteNewsLetterTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears newsletter rows for every account.
        db.delete(TABLE_NEWS_LETTER, "1", null);
        Log.v("","TOTAL deleteSynopsisTable");
    }

    /*Deleting NewsLetter table based on userIds*/

    public Cursor deleteNewsLetterTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_NEWS_LETTER +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Executed by the getCount read on the next line.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteSynopsisTable:: "+cursor.getCount());

        return cursor;
    }

    /*Deleting Profile table*/

    public void deleteProfileTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every stored profile, after which checkUserExists returns false for every login
        // and getProfileData returns an empty cursor.
        db.delete(TABLE_PROFILE, "1", null);
    }

    /**
     * Returns true when at least one row had this User_id. All such rows are removed, whatever
     * their enrolment.
     */
    public boolean deleteProfileBasedOnId(String userId){

        SQLiteDatabase db = this.getWritableDatabase();
        // delete returns the number of rows removed, so the comparison with 0 yields the boolean.
        return db.delete(TABLE_PROFILE,KEY_USER_ID+"=?",new String[]{userId})>0;
    }

    /*Deleting CCEEvaluation table*/

    public void deleteCCEEvaluationTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears CCE evaluation grades for every account.
        db.delete(TABLE_CCEEVALUATION, "1", null);
    }

    /*Deleting Evaluation table based on userIds*/

    public Cursor deleteCCEEvaluationTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_CCEEVALUATION +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // As with the other scoped deletes, nothing is removed until getCount reads the cursor.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteCCEEvaluationTable:: "+cursor.getCount());

        return cursor;
    }

    /*Deleting Coscholastic table*/

    public void deleteCoscholasticTable() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Clears co-scholastic grades for every account.
        db.delete(TABLE_COSCHOLASTIC, "1", null);
    }

    /*Deleting Coscholastic table based on userIds*/

    public Cursor deleteCoscholasticTable(String user_id,String student_enroll_id) throws SQLException {
        Log.e("db","userID:: "+user_id+" studentEnrollmentID:: "+student_enroll_id);

        String query = "DELETE FROM "+ TABLE_COSCHOLASTIC +" WHERE " + KEY_USER_ID + "=? and " + KEY_STUDENT_ENROLMENT_ID + "=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The getCount call that follows executes this DELETE and logs 0.
        Cursor cursor = db.rawQuery(query, new String[]{user_id, student_enroll_id});
        Log.v("","deleteCoscholasticTable:: "+cursor.getCount());

        return cursor;
    }

}
