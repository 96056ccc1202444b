package com.telvovex.pridenix.dao.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yuncai.pridenix.AppTestRunner;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ConnectionUtilTest {
    @Test
    public void portalCallReachesTheLocalServerAndItsAnswerComesBack() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("por", "no-such-call");
        JSONObject reply = JSON.parseObject(ConnectionUtil.post(params));
        assertEquals("404", reply.getString("code"));
        assertEquals("unknown call no-such-call", reply.getString("message"));
    }
}
