/*
 * Receives login-related broadcasts and, based on the integer "flag" extra, copies user data into
 * shared static fields, local storage and other modules. Flag 1 takes the user-center account,
 * flag 2 the full profile, flag 3 opens the dumpling screen and flag 4 hands auth details to the
 * store module. Any other flag is ignored. Flag 2 passes Constants.userCenterId and
 * Constants.userName to SinoStore.initData, so it sees whatever an earlier flag-1 broadcast left
 * there. The Context given to onReceive is kept in a field so putCacheObj can reach the cache.
 */
package com.telvovex.pridenix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.config.CacheContants;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.util.ACache;
import com.pridenix.dumping.DumplingInterface;
import com.pridenix.dumping.activity.Dumpling_MainActivity;
import com.pridenix.sinologin.activity.login.LoginActivity;
import com.pridenix.sinologin.bean.LoginVo;
import com.pridenix.sinologin.bean.UserInfoVo;
import com.pridenix.sinologin.util.SharedPreferenceUtil;
import com.pridenix.sinostore.SinoStore;

public class FromLoginActivity extends BroadcastReceiver {
	  /**
	   * Set at the start of every onReceive and read by putCacheObj, so it holds only the most
	   * recent broadcast's context.
	   */
	  private Context context;
	  /**
	   * Replaced with a new empty UserVo on each broadcast; only the flag 2 branch fills it before
	   * it is cached.
	   */
	  private UserVo userVo;
	@Override
	public void onReceive(Context context, Intent intent) {
		 this.context=context;
		 userVo=new UserVo();
		// A missing flag extra reads as 0 and falls to the default branch, which does nothing.
		switch (intent.getIntExtra("flag", 0)) {
		case 1:
			// Putting the constant first keeps a missing code extra from throwing; only the exact
			// string "1" proceeds.
			if("1".equals(intent.getStringExtra("code"))){
				System.out.println("code0000000000000="+intent.getStringExtra("code"));
				  // When code is "1" the userInfo extra must hold a UserInfoVo, since its getters
				  // are called without a null check.
				  final UserInfoVo info = (UserInfoVo) intent.getSerializableExtra("userInfo");
				  Constants.userName = info.getUserName();
				  Constants.userCenterId = info.getId();
				  System.out.println("我要的数据："+Constants.userCenterId);
				  Constants.userIcon = info.getSrc();
				  SharedPreferenceUtil.saveUserName(context, info.getId());
				  SharedPreferenceUtil.saveUserName(context, info.getUserName());
				  SharedPreferenceUtil.saveNickName(context, info.getNickname());
				  SharedPreferenceUtil.saveUserIcon(context, info.getSrc());
				  SharedPreferenceUtil.saveUserId(context, info.getId());
				  SharedPreferenceUtil.saveSex(context, info.getSex());
				  System.out.println("info.getId()"+info.getId());
			 // Runs after the static fields are set, so the dumpling module receives the same name
			 // and id just stored.
			 DumplingInterface.login(context, Constants.userName, Constants.userCenterId);
			 System.out.println("赋值捞一捞数据。。。。。。。。。:"+Constants.userName+":"+Constants.userCenterId);
			}
			break;
		case 2:// 登陆成功后返回的信息
			if("1".equals(intent.getStringExtra("code"))){
			LoginVo loginvo = (LoginVo) intent.getSerializableExtra("loginvo");
			System.out.println("用户id  loginvo.getId()="+loginvo.getId());
			Constants.pUsername = loginvo.getUser_name();
			Constants.pJifen = loginvo.getJifen();
			Constants.pId = loginvo.getId();
			Constants.pSex = loginvo.getSex();
			Constants.pImg = loginvo.getImg();
			Constants.pNickname = loginvo.getNick_name();
			Constants.pBackground = loginvo.getBackground();
			Constants.pRemark = loginvo.getRemark();
			Constants.pTag = loginvo.getTag();
			Constants.pShengri = loginvo.getShengri();
			Constants.pEmail = loginvo.getEmail();
			Constants.pQuyu = loginvo.getQuyu();
			Constants.pChannel = loginvo.getChannel();
			Constants.pCoin = loginvo.getCoin();
			
			// userId mirrors pId here, because both come from loginvo.getId().
			Constants.userId = loginvo.getId();
			// userCenterId and userName are not set in this branch; they carry over from a
			// previous flag-1 broadcast or keep their earlier values.
			SinoStore.initData(Constants.userId,Constants.userCenterId,Constants.userName,Constants.pNickname, Constants.pJifen);
			System.out.println("李明：Constants.pId："+Constants.pId+"\tConstants.userId："+Constants.userId);
			System.out.println("李明：Constants.userName:"+Constants.userName+"\tConstants.pNickname:"+Constants.pNickname+"\tConstants.pJifen:"+Constants.pJifen);
			// 保存到本地
			SharedPreferenceUtil.saveString(context, LoginActivity.pUsername,
					loginvo.getUser_name());

			SharedPreferenceUtil.saveString(context, LoginActivity.pNickname,
					loginvo.getNick_name());
			SharedPreferenceUtil.saveString(context, LoginActivity.pImg,
					loginvo.getImg());
			SharedPreferenceUtil.saveString(context, LoginActivity.pId,
					loginvo.getId());
			SharedPreferenceUtil.saveString(context, LoginActivity.pSex,
					loginvo.getSex());
			SharedPreferenceUtil.saveString(context, LoginActivity.pJifen,
					loginvo.getJifen());
			SharedPreferenceUtil.saveString(context, LoginActivity.pRemark,
					loginvo.getRemark());
			SharedPreferenceUtil.saveString(context, LoginActivity.pTag,
					loginvo.getTag());
			SharedPreferenceUtil.saveString(context, LoginActivity.pUserid,
					loginvo.getUserid());
			
			SharedPreferenceUtil.saveString(context, LoginActivity.pEmail,
					loginvo.getEmail());
			SharedPreferenceUtil.saveString(context, LoginActivity.pQuyu,
					loginvo.getQuyu());
			SharedPreferenceUtil.saveString(context, LoginActivity.pChannel,
					loginvo.getChannel());
			SharedPreferenceUtil.saveString(context, LoginActivity.pCoin,
					loginvo.getCoin());
			SharedPreferenceUtil.saveString(context, LoginActivity.pShengri,
					loginvo.getShengri());
			SharedPreferenceUtil.saveString(context, LoginActivity.pBackground,
					loginvo.getBackground());

			System.out.println("loginvo.getId()" + loginvo.getId());
			Log.i("animee", "success9000");

			// This UserVo copy of the profile is what gets cached under CacheContants.USER.
			userVo.setId(loginvo.getId());
			userVo.setImg(loginvo.getImg());
			userVo.setSex(loginvo.getSex());
			userVo.setNike_name(loginvo.getNick_name());
			userVo.setUser_name(loginvo.getUser_name());
			userVo.setJifen(loginvo.getJifen());
			userVo.setBackground(loginvo.getBackground());
			userVo.setRemark(loginvo.getRemark());
			userVo.setTag(loginvo.getTag());
			userVo.setTag(loginvo.getTag());
			userVo.setEmail(loginvo.getEmail());
			userVo.setCoin(loginvo.getCoin());
			userVo.setShengri(loginvo.getShengri());
			userVo.setQuyu(loginvo.getQuyu());
			userVo.setUserid(loginvo.getUserid());

			// 缓存用户对象
			putCacheObj(CacheContants.USER, userVo);
			}
			break;

		case 3:
			System.out.println("shoudaoxiaoxile ");
			Intent dumplingIntent = new Intent(context, Dumpling_MainActivity.class);
			// A receiver's context is not an Activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			dumplingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(dumplingIntent);
			break;
		
		case 4:
			 // These values go to the store module's own Constants class, not the config Constants
			 // used by the other branches; missing extras are stored as null.
			 com.pridenix.sinostore.system.Constants.auth=intent.getStringExtra("auth");
			 com.pridenix.sinostore.system.Constants.userCenterId=intent.getStringExtra("userCenterId");
			break;

		default:
			break;
		}
	}
	
	/**
	 * 缓存对象数据信息
	 */
	public void putCacheObj(String key, BaseVo vo) {
		// Uses the context field set in onReceive, so it must only be called after onReceive has
		// begun.
		ACache ac = ACache.get(context);
		ac.put(key, vo);
	}
}
