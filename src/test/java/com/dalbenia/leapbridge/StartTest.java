package com.dalbenia.leapbridge;

import static org.junit.Assert.assertNotNull;

import com.dalbenia.leapbridge.activity.LoginActivity;
import com.dalbenia.leapbridge.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTestSupport {

	@Test
	public void nobodyLoggedInOpensTheLoginScreen() {
		SplashActivity splash = start(SplashActivity.class);
		LoginActivity login = follow(splash, LoginActivity.class);
		assertNotNull(login.findViewById(R.id.username_edit));
		assertNotNull(login.findViewById(R.id.password_edit));
		assertNotNull(login.findViewById(R.id.login_textview));
		assertNotNull(login.findViewById(R.id.forgot_password_textview));
	}
}
