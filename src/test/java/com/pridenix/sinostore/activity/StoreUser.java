package com.pridenix.sinostore.activity;

import com.pridenix.sinostore.SinoStore;
import com.yuncai.pridenix.AppTestRunner;

import localserver.State;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cart and checkout tests: the seed user logged into the store, on a tall screen; the server's state put back after each. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public abstract class StoreUser {
	@Before
	public void logIn() {
		SinoStore.init(RuntimeEnvironment.getApplication(), "1", "1001", "13800000001", "小云", "500");
	}

	@After
	public void reset() {
		State.reset();
	}
}
