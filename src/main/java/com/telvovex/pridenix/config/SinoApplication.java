/*
 * Runs the process-wide startup: it initialises push messaging, loads the saved login from
 * preferences into Constants, records the screen size, starts SinoStore with that user and turns
 * logging off. It also registers a login observer on Dumpling_GetMoneyReceiver. When a login
 * arrives, the observer saves the user to preferences and to the sinologin Constants, sends two
 * broadcasts, and then calls submitData. submitData sends the phone to the server and, only on
 * code "1", saves the returned profile and broadcasts it. All three broadcasts share one action
 * and are told apart by the flag extra: 1, 4 and 2.
 */
package com.telvovex.pridenix.config;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.util.LogUtils;
import com.pridenix.dumping.bean.Dumpling_UserInfoVo;
import com.pridenix.dumping.reciver.Dumpling_GetMoneyReceiver;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.api.RemoteImpl;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.UserInfoVo;
import com.pridenix.sinologin.task.MyAsyncTask;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.sinostore.SinoStore;
import com.pridenix.wallet.app.SinoValueManager;

public class SinoApplication extends Application {
    public static String CACHE_DIR_SD;
    public static int selectAddress=0;//0未选择 1选择了地址未点支付  2选择了提货点未点支付
    public static String serviceTel;
    private static SinoApplication instance;

    public static SinoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        init();
        // Assigned only after init() returns, so getInstance() returns null while init runs and
        // until this line executes.
        instance = this;

        // The chained assignment sets all five LogUtils levels to Constants.test, which is false,
        // so every xUtils log level is off.
        LogUtils.allowV = LogUtils.allowI = LogUtils.allowW = LogUtils.allowE = LogUtils.allowD = Constants.test;
    }

    private void init() {
        // If a preference read throws, the exception is printed and startup continues. Fields
        // already assigned keep their new values, and the rest keep their earlier values, which
        // are empty strings on first start.
        try {
            Constants.userId = SharedPreferenceUtil
                    .getString(this, LoginActivity.pId);
            // The user name a login saved. SinoStore.init receives it unchanged.
            Constants.userName = SharedPreferenceUtil
                    .getString(this, LoginActivity.pUsername);
            Constants.userPhone = SharedPreferenceUtil
                    .getString(this, LoginActivity.pPhone);
            Constants.userIntegral = SharedPreferenceUtil
                    .getString(this, LoginActivity.pJifen);
            Constants.userBackgroundImg = SharedPreferenceUtil
                    .getString(this, LoginActivity.pBackground);
            // These two use dedicated getters instead of LoginActivity keys. userCenterId comes
            // from getUserId, which the login observer below writes with saveUserId(vo.getId()).
            Constants.userIcon = SharedPreferenceUtil.getUserIcon(this);
            Constants.userCenterId = SharedPreferenceUtil.getUserId(this);
            System.out.println("得到="+Constants.userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The screen size is captured here once, and nothing in this class refreshes it later.
        DisplayMetrics dm = this.getApplicationContext().getResources()
                .getDisplayMetrics();
        Constants.WINDOW_WIDTH = dm.widthPixels;
        Constants.WINDOW_HEIGHT = dm.heightPixels;
        // The ids passed here are whatever init read from preferences, or the empty-string
        // defaults in Constants if reading failed before reaching them.
        SinoStore.init(this.getApplicationContext(), Constants.userId,
                Constants.userCenterId, Constants.userPhone,Constants.userName,"0");
        Dumpling_GetMoneyReceiver
                .setOnLoginReceiverObserver(new Dumpling_GetMoneyReceiver.OnLogInReceiverObserver() {

                    @Override
                    public void onLoginObserver(Dumpling_UserInfoVo vo) {
                        System.out.println("vo.getCode()" + vo.getCode());
                        SharedPreferenceUtil.saveUserName(getApplicationContext(), vo.getUserName());
                        // The user name is kept in the phone field because submitData's task reads
                        // it later. vo.getPhone() is stored separately, under the pPhone key.
                        phone = vo.getUserName();
                        System.out.println("phone......."+phone+"手机："+vo.getPhone());
						SharedPreferenceUtil.saveNickName(
								getApplicationContext(),
								vo.getNickname());
						SharedPreferenceUtil.saveUserIcon(
								getApplicationContext(),
								vo.getSrc());
						SharedPreferenceUtil.saveUserId(
								getApplicationContext(),
								vo.getId());
						SharedPreferenceUtil.saveSex(
								getApplicationContext(),
								vo.getSex());
						SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pPhone, vo.getPhone());

                        // These write the sinologin Constants class, not this package's Constants.
                        // They must be set before the next call, because setIdProductPhone reads
                        // its userId and username arguments from them.
                        com.pridenix.sinologin.system.Constants.nickname = vo.getNickname();
						com.pridenix.sinologin.system.Constants.username = vo.getUserName();
						com.pridenix.sinologin.system.Constants.userId = vo.getId();
						com.pridenix.sinologin.system.Constants.userIcon = vo.getSrc();
                        com.pridenix.sinologin.system.Constants.sex = vo.getSex();
                        SinoValueManager.getInstance().setIdProductPhone(getApplicationContext(),
                                com.pridenix.sinologin.system.Constants.userId,
                                com.pridenix.sinologin.system.Constants.proIden,
                                com.pridenix.sinologin.system.Constants.username);
						Intent intent_main = new Intent();
						UserInfoVo info = new UserInfoVo();
						info.setUserName(vo.getUserName());
						info.setNickname(vo.getNickname());
						info.setId(vo.getId());
                        System.out.println("id..........."+"dada.."+vo.getId());
						info.setSex(vo.getSex());
						info.setSrc(vo.getSrc());
						// The code extra is always the literal "1" here, whatever vo.getCode()
						// returns.
						intent_main.putExtra("code", "1");
                        System.out.println("code:"+vo.getCode());
                        intent_main.putExtra("userInfo", info);
						intent_main.putExtra("loginvo", vo);
						intent_main.putExtra("flag", 1);
						intent_main.setAction("com.pridenix_main_project_laozheng_zsmz");
						// Setting the package limits delivery to receivers inside this app. The
						// receiver tells this flag 1 message apart from the later flag 4 and flag
						// 2 messages by the flag extra.
						intent_main.setPackage(getApplicationContext().getPackageName());
						sendBroadcast(intent_main);
                        //为组织提供uid
                        Intent uidIntent = new Intent();
                        uidIntent.putExtra("auth",vo.getAuth());
                        //用户ID
                        uidIntent.putExtra("userCenterId", info.getId());
                        uidIntent.setAction("com.pridenix_main_project_laozheng_zsmz");
                        uidIntent.putExtra("flag", 4);
                        uidIntent.setPackage(getApplicationContext().getPackageName());
                        sendBroadcast(uidIntent);

						// submitData is called only after both broadcasts have been sent. It reads
						// the phone field assigned earlier in this callback.
						submitData();



                    }



                });
    }

    /**
     * Null until the first login callback assigns it. submitData is called only from that
     * callback, after the assignment.
     */
    private String phone;

    private void submitData() {
        //手机提交用户给服务器，服务器根据返回信息，保存用户数据
        new MyAsyncTask<LoginVo>(false, getApplicationContext()) {
            @Override
            public LoginVo before(Void... params) throws Exception {
                return RemoteImpl.getInstance().phpLoginSubmitData(phone, "", "");
            }

            @Override
            public void after(LoginVo result) {
                // Only a code of "1" saves the profile and broadcasts it. Any other code just
                // prints the message and changes nothing.
                if (result.getCode().equals("1")) {

                    // These keys are the ones init reads at the next start (pId, pUsername,
                    // pJifen, pBackground). Saving them here does not update this run's Constants
                    // fields.
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pUsername, result.getUser_name());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pNickname, result.getNick_name());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pImg, result.getImg());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pId, result.getId());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pSex, result.getSex());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pJifen, result.getJifen());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pRemark, result.getRemark());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pTag, result.getTag());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pUserid, result.getUserid());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pEmail, result.getEmail());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pQuyu, result.getQuyu());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pChannel, result.getChannel());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pCoin, result.getCoin());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pShengri, result.getShengri());
                    SharedPreferenceUtil.saveString(getApplicationContext(), LoginActivity.pBackground, result.getBackground());



                    // The flag 2 broadcast carries the full server result, so receivers can read
                    // every saved field from the loginvo extra.
                    Intent intent_main = new Intent();
                    intent_main.putExtra("code", result.getCode());
                    intent_main.putExtra("loginvo", result);
                    intent_main.putExtra("flag", 2);
                    intent_main.setAction("com.pridenix_main_project_laozheng_zsmz");
                    intent_main.setPackage(getApplicationContext().getPackageName());
                    System.out.println("code2=tester   " + result.getCode() + "///////////" + result + "///////////");
                    sendBroadcast(intent_main);

                    System.out.println("code2=tester   " + result.getCode() + result);
                } else {
                    System.out.println(result.getMessage());
                }
            }

            @Override
            public void exception() {

            }
        }.execute();

    }
}
