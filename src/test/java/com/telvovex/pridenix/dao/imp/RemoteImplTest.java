package com.telvovex.pridenix.dao.imp;

import static org.junit.Assert.assertEquals;

import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.Constants;
import com.yuncai.pridenix.AppTestRunner;

import localserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class RemoteImplTest {
    @Test
    public void theProfileCallBindsTheServersUserIntoItsBean() throws Exception {
        State.reset();
        Constants.userId = "1";
        UserVo user = RemoteImpl.getInstance().getUserInfo();
        assertEquals("0", user.getCode());
        assertEquals("小云", user.getNike_name());
        assertEquals("500", user.getJifen());
        assertEquals("/images/background/1.png", user.getBackground());
        assertEquals("http://portal.example/images/avatar/1.png", user.getImg());
    }
}
