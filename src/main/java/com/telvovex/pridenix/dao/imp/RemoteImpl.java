/*
 * Implements the app's remote data interface as a single shared object that turns each call into a
 * parameter map, posts it through ConnectionUtil and parses the JSON reply into a bean with
 * fastjson. Each map carries either a "por" value that selects the server operation or, for
 * activity calls, an index name passed beside the map. Three transports are used: post for the
 * main calls, postStore for the mall calls (each tagged with PRO_IDEN, some also signed), and
 * post(params, index, urlFlag) for the activity calls. Many replies go through Json2Bean, which
 * swaps in a fixed error body when parsing throws, while the rest parse directly so parse errors
 * reach the caller. The caller's identity is read from static Constants fields at call time, so
 * those must be set before the calls that use them.
 */
package com.telvovex.pridenix.dao.imp;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telvovex.pridenix.beans.AboutVo;
import com.telvovex.pridenix.beans.AdsVo;
import com.telvovex.pridenix.beans.AuthCodeVo;
import com.telvovex.pridenix.beans.BaseVo;
import com.telvovex.pridenix.beans.ChestPrizeVo;
import com.telvovex.pridenix.beans.CollectionVideoVo;
import com.telvovex.pridenix.beans.CollectionVo;
import com.telvovex.pridenix.beans.FindItemListVo;
import com.telvovex.pridenix.beans.H_PrizeContentVo;
import com.telvovex.pridenix.beans.H_ScratchOffListVo;
import com.telvovex.pridenix.beans.HomeInfoVo;
import com.telvovex.pridenix.beans.HomeVideoVo;
import com.telvovex.pridenix.beans.LeXiaoYaoJiangPinVo;
import com.telvovex.pridenix.beans.LeXiaoYaoVo;
import com.telvovex.pridenix.beans.MessageVo;
import com.telvovex.pridenix.beans.MoreVideoVo;
import com.telvovex.pridenix.beans.MovementListVo;
import com.telvovex.pridenix.beans.PriceListVo;
import com.telvovex.pridenix.beans.PrizeDetailVo;
import com.telvovex.pridenix.beans.PrizesXqVo;
import com.telvovex.pridenix.beans.RecVideoListVo;
import com.telvovex.pridenix.beans.RuleVo;
import com.telvovex.pridenix.beans.ShareResultVo;
import com.telvovex.pridenix.beans.ShareVo;
import com.telvovex.pridenix.beans.SmallPrizeVo;
import com.telvovex.pridenix.beans.TreasureChestsPrizesVo;
import com.telvovex.pridenix.beans.TurntableResultVo;
import com.telvovex.pridenix.beans.TurntableVo;
import com.telvovex.pridenix.beans.UserVo;
import com.telvovex.pridenix.beans.VersionVo;
import com.telvovex.pridenix.beans.VideoDetailVo;
import com.telvovex.pridenix.beans.WelcomeVo;
import com.telvovex.pridenix.beans.YyyBgVo;
import com.telvovex.pridenix.beans.mall.AddressListVo;
import com.telvovex.pridenix.beans.mall.AddressVo;
import com.telvovex.pridenix.beans.mall.CancelOrderVo;
import com.telvovex.pridenix.beans.mall.CommentListVo;
import com.telvovex.pridenix.beans.mall.FreightVo;
import com.telvovex.pridenix.beans.mall.IndentDetailListVo;
import com.telvovex.pridenix.beans.mall.MyCollectionListVo;
import com.telvovex.pridenix.beans.mall.MyIndentList;
import com.telvovex.pridenix.beans.mall.ParforSuccessVo;
import com.telvovex.pridenix.beans.mall.ShopCityFirstVo;
import com.telvovex.pridenix.beans.mall.ShopWareCsVo;
import com.telvovex.pridenix.beans.mall.ShopWareDetailsVo;
import com.telvovex.pridenix.beans.mall.SubmitOrderVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.api.IRemote;
import com.telvovex.pridenix.dao.file.FileLocalCache;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.util.HashMapUtil;
import com.telvovex.pridenix.util.LogUtil;
import com.telvovex.pridenix.util.MD5;
import com.telvovex.pridenix.util.RsaUtil;
import com.dradatro.activitymodule.beans.ApplyEvents;
import com.dradatro.activitymodule.beans.CollectEvents;
import com.dradatro.activitymodule.beans.Events;
import com.dradatro.activitymodule.beans.MyEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteImpl implements IRemote {

	/**
	 * Page size for getEventList, getApplyList and getCollectList; other paged calls use their own
	 * literal sizes. It is static and not final, so changing it changes all three requests at
	 * once.
	 */
	private static int PAGE_SIZE = 10;
	/**
	 * Eagerly created when the class loads; with the private constructor this is the one instance
	 * that getInstance hands out, so every caller shares it.
	 */
	private static RemoteImpl remote = new RemoteImpl();
	/**
	 * Fallback reply that Json2Bean parses when the real reply cannot be parsed, so the caller
	 * gets a bean carrying code 1000 instead of an exception. It uses the relaxed syntax of
	 * unquoted keys and single quotes, which fastjson accepts.
	 */
	private String JsonException = "{code:1000,message:'服务器开小差了...'}";//json解析异常时 自定义错误标识
	/**
	 * Sent as proIden with every request that goes through postStore, and so it is part of the
	 * signed text wherever a sign is added.
	 */
	private final String PRO_IDEN = "XN01_YNTV_YC";

	/**
	 * Private so that the static field above is the only place an instance is created.
	 */
	private RemoteImpl() {

	}

	public static RemoteImpl getInstance() {
		return remote;
	}
	
	/**
	 * Parses json into the given class and casts it to BaseVo, so type must be BaseVo or a
	 * subclass. If parsing throws, the stack trace is printed and the fixed JsonException body is
	 * parsed into the same class, so the caller still gets an object of the class it asked for
	 * with code 1000. That second parse is outside the try, so a failure there propagates. A reply
	 * that parses is returned as is, whatever its code.
	 */
	private BaseVo Json2Bean(String json, Class type){
		BaseVo vo;
		try {
			vo = (BaseVo) JSON.parseObject(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			vo = (BaseVo) JSON.parseObject(JsonException, type);
		}
		return vo;
	}

	/**
	 * Two-level lookup with a file cache. With isFromCache set, only the cache is read: an empty
	 * string from readFileCache means there is no entry, and the method throws without touching
	 * the network. Otherwise a cache entry that FileLocalCache reports as valid is returned
	 * directly; an invalid or empty one leads to a network post. A fresh reply is saved only when
	 * its code equals Code.SUCCESS, so an error reply never replaces a good entry. This method
	 * parses directly rather than through Json2Bean, so a malformed reply throws.
	 */
	@Override
	public WelcomeVo getWelcomeVo(boolean isFromCache) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "140");
		WelcomeVo welcomeVo = null;
		if (isFromCache) {
			LogUtil.d("强制从缓存读取数据");
			// The read here and the save below both pass this same params map to getFileName, so
			// they address the same cache entry. Adding a parameter above therefore affects the
			// lookup and the save alike.
			String json = FileLocalCache.readFileCache(FileLocalCache.getFileName("", params));
			if ("".equals(json)) {
				throw new Exception("读取缓存失败");
			} else {
				welcomeVo = JSON.parseObject(json, WelcomeVo.class);
			}
		} else {
			String json;
			if (FileLocalCache.isValidCache("", params)) {
				LogUtil.d("缓存有效期内 从缓存读取数据");
				json = FileLocalCache.readFileCache(FileLocalCache.getFileName("", params));
				if ("".equals(json)) {
					// A valid-but-empty cache entry falls through to the network, and the reply is
					// then parsed and possibly saved like any other network reply.
					json = ConnectionUtil.post(params);
				} else {
					welcomeVo = JSON.parseObject(json, WelcomeVo.class);
					// Returning here means a cache hit is never written back, so it does not get a
					// fresh timestamp.
					return welcomeVo;
				}
			} else {
				LogUtil.d("网络读取数据");
				json = ConnectionUtil.post(params);
			}
			welcomeVo = JSON.parseObject(json, WelcomeVo.class);
			if (Code.SUCCESS.equals(welcomeVo.getCode())) {
				// Only successful replies are cached. For example, a reply whose code differs from
				// Code.SUCCESS is still returned to the caller but leaves the old file in place.
				FileLocalCache.saveFile(FileLocalCache.getFileName("", params), json);
			}
		}
		return welcomeVo;
	}

	/**
	 * Same cache scheme as getWelcomeVo, but for a fixed request: first page, ten items, type 1
	 * and an empty user_id. The cache therefore only ever holds that one page, whoever the user
	 * is.
	 */
	@Override
	public FindItemListVo getFind(boolean isFromCache) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "301");
		params.put("user_id", "");
		params.put("pagenum", 1);
		params.put("pagesize", 10);
		params.put("type", 1);
		FindItemListVo findItemListVo = null;
		if (isFromCache) {
			String json = FileLocalCache.readFileCache(FileLocalCache.getFileName("", params));
			if ("".equals(json)) {
				throw new Exception("读取缓存失败");
			} else {
				findItemListVo = JSON.parseObject(json, FindItemListVo.class);
			}
		} else {
			String json;
			if (FileLocalCache.isValidCache("", params)) {
				json = FileLocalCache.readFileCache(FileLocalCache.getFileName("", params));
				if ("".equals(json)) {
					json = ConnectionUtil.post(params);
				} else {
					findItemListVo = JSON.parseObject(json, FindItemListVo.class);
					return findItemListVo;
				}
			} else {
				json = ConnectionUtil.post(params);
			}
			findItemListVo = JSON.parseObject(json, FindItemListVo.class);

			if (Code.SUCCESS.equals(findItemListVo.getCode())) {
				FileLocalCache.saveFile(FileLocalCache.getFileName("", params), json);
			}
			// Reached only on the network path, including when a valid cache entry was empty. The
			// cache-hit and isFromCache branches do not log.
			LogUtil.e("返回数据", json);
		}
		return findItemListVo;
	}

	/* (non-Javadoc)
	 * @see com.telvovex.pridenix.dao.api.IRemote#login(java.lang.String, java.lang.String)
	 */
	@Override
	public UserVo login(String username, String pwd) throws Exception {
		// Both credentials are put into the map exactly as passed in, and the reply is parsed
		// through Json2Bean, so a malformed reply yields a UserVo with code 1000.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1000");
		params.put("user_name", username);
		params.put("password", pwd);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}
	
	@Override
	public AuthCodeVo getAuthCode(String phone, String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "929");
		params.put("phone", phone);
		params.put("type", type);
		String json = ConnectionUtil.post(params);
		return (AuthCodeVo) Json2Bean(json, AuthCodeVo.class);
	}
	
	/**
	 * Builds the same por 925 request with the same keys as getVerifyPhoneResult. Note that here
	 * the arguments come as phone then code, while there they come as code then phone.
	 */
	@Override
	public AuthCodeVo getPrizeVerify(String phoneNum, String code)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "925");
		params.put("userId", Constants.userId);
		params.put("phone", phoneNum);
		params.put("code", code);
		String json = ConnectionUtil.post(params);
		return (AuthCodeVo) Json2Bean(json, AuthCodeVo.class);
	}
	
	/**
	 * Registration sends the nickname under the key nike_name and the verification code under
	 * code. A new account's user id is not sent because it is not known yet.
	 */
	@Override
	public UserVo getRegisterVo(String user_name, String nike_name, String password, String getcode, String channel)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1001");
		params.put("user_name", user_name);
		params.put("nike_name", nike_name);
		params.put("password", password);
		params.put("code", getcode);
		params.put("channel", channel);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public BaseVo submitInfor(String user_name, String email, String shengri, String sex) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1005");
		params.put("user_name", user_name);
		params.put("email", email);
		params.put("shengri", shengri);
		params.put("sex", sex);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}
	
	/**
	 * The page number is sent as the caller's string, while the page size comes from
	 * Constants.pagesize rather than PAGE_SIZE.
	 */
	@Override
	public CollectionVo getCollection(String type, String pageNum)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "910");
		params.put("userId", Constants.userId);
		params.put("type", type);
		params.put("pageNum", pageNum);
		params.put("pagesize", Constants.pagesize);
		String json = ConnectionUtil.post(params);
		return (CollectionVo) Json2Bean(json, CollectionVo.class);
	}

	/**
	 * Sends Constants.userId. The video calls below send Constants.userCenterId under the same key
	 * userId.
	 */
	@Override
	public HomeInfoVo getHomeData() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1301");
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return (HomeInfoVo) Json2Bean(json, HomeInfoVo.class);
	}
	
	/**
	 * Video calls identify the user with Constants.userCenterId, so that field must be set for
	 * them even when userId is.
	 */
	@Override
	public HomeVideoVo getHomeVideo(int size, int periods) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1201");
		params.put("userId", Constants.userCenterId);
		params.put("size", size);
		params.put("periods", periods);
		String json = ConnectionUtil.post(params);
		return (HomeVideoVo) Json2Bean(json, HomeVideoVo.class);
	}

	/**
	 * Same as getHomeVideo plus a page number, under a separate por.
	 */
	@Override
	public MoreVideoVo getMoreVideo(int size, int periods, int page)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1202");
		params.put("userId", Constants.userCenterId);
		params.put("size", size);
		params.put("periods", periods);
		params.put("page", page);
		String json = ConnectionUtil.post(params);
		return (MoreVideoVo) Json2Bean(json, MoreVideoVo.class);
	}
	
	/**
	 * The email goes under user_mail and the text under content.
	 */
	@Override
	public BaseVo feedBack(String mEmail, String message) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "914");
		params.put("userId", Constants.userId);
		params.put("user_mail", mEmail);
		params.put("content", message);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public VideoDetailVo getVideoDetail(String videoId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1204");
		params.put("userId", Constants.userCenterId);
		params.put("videoId", videoId);
		String json = ConnectionUtil.post(params);
		return (VideoDetailVo) Json2Bean(json, VideoDetailVo.class);
	}
	
	/**
	 * Parses without Json2Bean, so a malformed reply throws instead of becoming a code 1000 bean.
	 * The user id and the raw reply are printed to standard output.
	 */
	@Override
	public UserVo getUserInfo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "900");
		params.put("userId", Constants.userId);
		System.out.println("Constants.userId="+Constants.userId);
		String json = ConnectionUtil.post(params);
		System.out.println("json="+json);
		return JSON.parseObject(json, UserVo.class);
	}
	
	@Override
	public PriceListVo getPrizes() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "918");
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return (PriceListVo) Json2Bean(json, PriceListVo.class);
	}

	@Override
	public BaseVo getVerifyPhone() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "924");
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	/**
	 * Sends the code and phone for Constants.userId under por 925, the same request getPrizeVerify
	 * builds.
	 */
	@Override
	public AuthCodeVo getVerifyPhoneResult(String code, String phone)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "925");
		params.put("userId", Constants.userId);
		params.put("code", code);
		params.put("phone", phone);
		String json = ConnectionUtil.post(params);
		return (AuthCodeVo) Json2Bean(json, AuthCodeVo.class);
	}

	@Override
	public BaseVo resetPwd(String phoneNum, String pwdNew, String rPwdNew) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1007");
		params.put("user_name", phoneNum);
		params.put("password1", pwdNew);
		params.put("password2", rPwdNew);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public UserVo getChangeNickname(String newNickname) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "902");
		params.put("userId", Constants.userId);
		params.put("nike_name", newNickname);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public UserVo changeSex(String sex) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "903");
		params.put("userId", Constants.userId);
		params.put("sex", sex);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public RuleVo getRuleContent(String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1208");
		params.put("type", type);
		String json = ConnectionUtil.post(params);
		return (RuleVo) Json2Bean(json, RuleVo.class);
	}

	@Override
	public HomeVideoVo getVideoListInfo(int size, int periods) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1201");
		params.put("userId", Constants.userCenterId);
		params.put("size", size);
		params.put("periods", periods);
		String json = ConnectionUtil.post(params);
		return (HomeVideoVo) Json2Bean(json, HomeVideoVo.class);
	}

	@Override
	public UserVo uploadHeadImag(String pic) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "901");
		params.put("userId", Constants.userId);
		params.put("pic", pic);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public UserVo uploadBackgroundImag(String background, String type)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "916");
		params.put("userId", Constants.userId);
		params.put("background", background);
		params.put("type", type);
		
		String json = ConnectionUtil.post(params);
		Log.i("TAG------", json);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public TreasureChestsPrizesVo getTreasureChest() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1100");
		params.put("id", "1");
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return (TreasureChestsPrizesVo) Json2Bean(json, TreasureChestsPrizesVo.class);
	}
	
	@Override
	public ChestPrizeVo getPrize() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1101");
		params.put("id", "1");
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return (ChestPrizeVo) Json2Bean(json, ChestPrizeVo.class);
	}

	@Override
	public RecVideoListVo getRecVideoList(int size, int page, String date)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1203");
		params.put("userId", Constants.userCenterId);
		params.put("size", size);
		params.put("page", page);
		params.put("day", date);
		String json = ConnectionUtil.post(params);
		return (RecVideoListVo) Json2Bean(json, RecVideoListVo.class);
	}

	@Override
	public RecVideoListVo getRecVideoList(String videoId, int size, int page)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1206");
		params.put("userId", Constants.userCenterId);
		params.put("size", size);
		params.put("page", page);
		params.put("videoId", videoId);
		String json = ConnectionUtil.post(params);
		return (RecVideoListVo) Json2Bean(json, RecVideoListVo.class);
	}

	@Override
	public BaseVo setZan2Collect(String objId, String joinType) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1205");
		params.put("userId", Constants.userCenterId);
		params.put("objId", objId);
		params.put("joinType", joinType);
		params.put("objType", "1");
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, RecVideoListVo.class);
	}

	@Override
	public H_PrizeContentVo getScratchPrize(String classid, String fanwei) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "201");
		params.put("userId", Constants.userId);
		params.put("classid", classid);
		params.put("fanwei", fanwei);
		String json = ConnectionUtil.post(params);
		return (H_PrizeContentVo) Json2Bean(json, H_PrizeContentVo.class);
	}

	@Override
	public ShareResultVo getShareResult(String type, String id, String golds, String gameName) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "642");
		params.put("id", id);
		params.put("yqm", Constants.userInviteCode);
		params.put("type", type);
		params.put("jinbi", golds);
		params.put("name", gameName);
		String json = ConnectionUtil.post(params);
		return (ShareResultVo) Json2Bean(json, ShareResultVo.class);
	}

	@Override
	public SmallPrizeVo sendPrizeInfo(String random, String duihuan) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "203");
		params.put("channel", Constants.channelIdSino);
		params.put("userName", Constants.userName);
		params.put("userId", Constants.userId);
		params.put("suiji", random);
		params.put("duihuan", duihuan);
		params.put("footUrl", ConnectionUtil.PARAMETER_GAME);
		String json = ConnectionUtil.post(params);
		return (SmallPrizeVo) Json2Bean(json, SmallPrizeVo.class);
	}

	@Override
	public BaseVo getScratchOffItemList(String random) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "202");
		params.put("channel", Constants.channelIdSino);
		params.put("userName", Constants.userName);
		params.put("userId", Constants.userId);
		params.put("suiji", random);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public H_ScratchOffListVo getScratchOffList(int por) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", por);
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return (H_ScratchOffListVo) Json2Bean(json, H_ScratchOffListVo.class);
	}

	@Override
	public LeXiaoYaoVo getLeXiaoYaoMessage() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "100");
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return (LeXiaoYaoVo) Json2Bean(json, LeXiaoYaoVo.class);
	}

	@Override
	public YyyBgVo getYyyBg(String img_resolution) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "103");
		params.put("img_resolution", img_resolution);
		String json = ConnectionUtil.post(params);
		return (YyyBgVo) Json2Bean(json, YyyBgVo.class);
	}

	@Override
	public LeXiaoYaoJiangPinVo getJiangPinMessage(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "101");
		params.put("userId", Constants.userId);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		return (LeXiaoYaoJiangPinVo) Json2Bean(json, LeXiaoYaoJiangPinVo.class);
	}

	@Override
	public LeXiaoYaoVo getAllPrizeMessage() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "105");
		params.put("userId", Constants.userId);
		params.put("num", "50");
		String json = ConnectionUtil.post(params);
		return (LeXiaoYaoVo) Json2Bean(json, LeXiaoYaoVo.class);
	}

	@Override
	public BaseVo changePsw(String oldpsw, String newpsw) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "904");
		params.put("userId", Constants.userId);
		params.put("old_password", oldpsw);
		params.put("new_password", newpsw);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public BaseVo getChangeIndividuality(String newIndividuality) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "908");
		params.put("userId", Constants.userId);
		params.put("remark", newIndividuality);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public BaseVo cancelZan2Collect(String objId, String joinType,
			String objType) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1303");
		params.put("userId", Constants.userCenterId);
		params.put("objId", objId);
		params.put("joinType", joinType);
		params.put("objType", objType);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public CollectionVideoVo getCollectionVideo(String type, String page)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1302");
		params.put("userId", Constants.userCenterId);
		params.put("type", type);
		params.put("page", page);
		params.put("size", "5");
		String json = ConnectionUtil.post(params);
		return (CollectionVideoVo) Json2Bean(json, CollectionVideoVo.class);

	}

	@Override
	public UserVo addTag(String tag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "905");
		params.put("userId", Constants.userId);
		params.put("tag", tag);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public UserVo modifyTag(String oldTag, String newTag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "906");
		params.put("userId", Constants.userId);
		params.put("old_tag", oldTag);
		params.put("new_tag", newTag);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public UserVo deleteTag(String oldTag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "907");
		params.put("userId", Constants.userId);
		params.put("tag", oldTag);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public PrizeDetailVo getPrizrDetail(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "919");
		params.put("id", id);
		params.put("type", "1");
		params.put("day", "");
		String json = ConnectionUtil.post(params);
		return (PrizeDetailVo) Json2Bean(json, PrizeDetailVo.class);

	}

	@Override
	public UserVo getChangeEmail(String newEmail) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "926");
		params.put("userId", Constants.userId);
		params.put("email", newEmail);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public BaseVo findPwdWithEmail(String email, String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1002");
		params.put("type", type);
		params.put("user_mail", email);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public BaseVo validCode(String username, String code) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1006");
		params.put("user_name", username);
		params.put("code", code);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public TurntableVo getTurntableInfo(String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "401");
		params.put("userId", Constants.userId);
		params.put("type", type);
		String json = ConnectionUtil.post(params);
		return (TurntableVo) Json2Bean(json, TurntableVo.class);
	}

	@Override
	public BaseVo verifyPhoneNum(String userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "924");
		params.put("userId", userId);
		String json = ConnectionUtil.post(params);
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public PrizesXqVo getNoPrizeXq(String type, String prize_id)	throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "919");
		params.put("type", type);
		params.put("id", prize_id);
		params.put("day", "");
		String json = ConnectionUtil.post(params);
		return (PrizesXqVo) Json2Bean(json, PrizesXqVo.class);
	}

	@Override
	public PrizesXqVo getPrizesXq(String prize_id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "922");
		params.put("id", prize_id);
		String json = ConnectionUtil.post(params);
		return (PrizesXqVo) Json2Bean(json, PrizesXqVo.class);
	}

	@Override
	public TurntableResultVo getTurntableResult(String por) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", por);
		params.put("userId", Constants.userId);
		String json = ConnectionUtil.post(params);
		return (TurntableResultVo) Json2Bean(json, TurntableResultVo.class);
	}

	@Override
	public UserVo getChangeBirthday(String birthday) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "927");
		params.put("userId", Constants.userId);
		params.put("shengri", birthday);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public UserVo getChangeResidence(String address) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "928");
		params.put("userId", Constants.userId);
		params.put("quyu", address);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public BaseVo addJifen(String videoId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1207");
		params.put("userId", Constants.userCenterId);
		params.put("videoId", videoId);
		System.out.println("Constants.userCenterId:"+Constants.userCenterId+"videoId:"+videoId);
		String json = ConnectionUtil.post(params);
		System.out.println("积分json:"+json+"+");
		return Json2Bean(json, BaseVo.class);
	}

	@Override
	public VersionVo getNewVersion() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "915");
		params.put("type", "2");
		String json = ConnectionUtil.post(params);
		return (VersionVo) Json2Bean(json, VersionVo.class);
	}

	@Override
	public MessageVo getMessage(String pageNum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1008");
		params.put("userId", Constants.userId);
		params.put("pageSize", "5");
		params.put("page", pageNum);
		String json = ConnectionUtil.post(params);
		return (MessageVo) Json2Bean(json, MessageVo.class);
	}

	@Override
	public AdsVo getAdsVo(String resolution) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por","403");
		params.put("img_resolution",resolution);
		String json = ConnectionUtil.post(params);
		return (AdsVo) Json2Bean(json, AdsVo.class);
	}

	@Override
	public AboutVo getAbout() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por","913");
		
		String json = ConnectionUtil.post(params);
		return (AboutVo) Json2Bean(json, AboutVo.class);
	}

	@Override
	public UserVo getShareActivity() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1304");
		params.put("userId", Constants.userCenterId);
		String json = ConnectionUtil.post(params);
		return (UserVo) Json2Bean(json, UserVo.class);
	}

	@Override
	public ShopCityFirstVo getShopCityFirstVo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por","100");
		params.put("proIden",PRO_IDEN);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, ShopCityFirstVo.class);

	}

	@Override
	public ShopCityFirstVo getShopWareList(Map<String, Object> params)
			throws Exception {
		params.put("por", "101");
		params.put("proIden", PRO_IDEN);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, ShopCityFirstVo.class);
	}

	@Override
	public ShopWareDetailsVo getShopWareDetailsVo(String shop_Ware_id)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "102");
		params.put("proIden", PRO_IDEN);
		params.put("user_id", Constants.userCenterId);
		params.put("id", shop_Ware_id);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, ShopWareDetailsVo.class);
	}

	@Override
	public ShopWareCsVo getShopWareCsVo(String shop_id) throws Exception {
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("por","103");
		params.put("proIden", PRO_IDEN);
		params.put("id", shop_id);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, ShopWareCsVo.class);
	}

	@Override
	public CommentListVo getCommentListVo(String id, int page, int pageSize,
			String type) throws Exception {
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("por","104");
		params.put("proIden",PRO_IDEN);
		params.put("limit1", page);
		params.put("limit2", pageSize);
		params.put("id", id);
		params.put("type", type);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, CommentListVo.class);
	}

	@Override
	public BaseVo goodsComment(String message, String type, String goodsId,
			String order_num) throws Exception {
		Map<String,Object> params = new  HashMap<String,Object>();
		params.put("por", "105");
		params.put("message", message);
		params.put("proIden", PRO_IDEN);
		params.put("id", goodsId);
		params.put("user_name", Constants.userPhone);
		params.put("user_id", Constants.userCenterId);
		params.put("nike_name", Constants.userName);
		params.put("type", type);
		params.put("order_num", order_num);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, BaseVo.class);

	}

	@Override
	public FreightVo getFreight(Map<String, Object> params) throws Exception {
		params.put("proIden", PRO_IDEN);
		params.put("por", "107");
		// 加密处理
		params.put("sign", RsaUtil.getEncryptText(MD5.getMD5Str(HashMapUtil.getStringByMapSort(params))));

		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, FreightVo.class);
	}

	@Override
	public MyIndentList getMyIndentList(String draw_type, String page)
			throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "200");
		params.put("proIden", PRO_IDEN);
		params.put("user_id", Constants.userCenterId);
		params.put("draw_type", draw_type);
		params.put("pageSize", "10");
		params.put("page", page);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, MyIndentList.class);
	}

	@Override
	public IndentDetailListVo getIndentDetail(String order_num, String draw_type)
			throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "201");
		params.put("order_num", order_num);
		params.put("draw_type", draw_type);
		params.put("user_id", Constants.userCenterId);
		params.put("proIden", PRO_IDEN);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json,IndentDetailListVo.class);
	}

	@Override
	public SubmitOrderVo submitOrder(Map<String, Object> params)
			throws Exception {
		params.put("por", "202");
		params.put("proIden", PRO_IDEN);
		params.put("user_id", Constants.userCenterId);
		params.put("user_name", Constants.userName);
		params.put("sign", RsaUtil.getEncryptText(MD5.getMD5Str(HashMapUtil.getStringByMapSort(params))));
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, SubmitOrderVo.class);
	}

	@Override
	public CancelOrderVo cancelIndent(String order_num) throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("proIden", PRO_IDEN);
		params.put("por", "203");
		params.put("order_num", order_num);
		params.put("user_id", Constants.userCenterId);
		params.put("sign", RsaUtil.getEncryptText(MD5.getMD5Str(HashMapUtil.getStringByMapSort(params))));
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, CancelOrderVo.class);
	}

	@Override
	public ParforSuccessVo payfor(String order_num, int pay_type)
			throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("proIden", PRO_IDEN);
		params.put("por", "204");
		params.put("order_num", order_num);
		params.put("user_id", Constants.userCenterId);
		params.put("pay_type", pay_type);
		String signText = MD5.getMD5Str(HashMapUtil.getStringByMapSort(params));
		params.put("sign", RsaUtil.getEncryptText(signText));
		Log.i("Tag", "sssss:" + RsaUtil.getEncryptText(signText));
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, ParforSuccessVo.class);

	}

	@Override
	public BaseVo takeGoods(String order_num, String draw_type)
			throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("proIden", PRO_IDEN);
		params.put("por", "205");
		params.put("order_num", order_num);
		params.put("user_id", Constants.userCenterId);
		params.put("draw_type", draw_type);
		params.put("sign", RsaUtil.getEncryptText(MD5.getMD5Str(HashMapUtil.getStringByMapSort(params))));
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, BaseVo.class);
	}

	@Override
	public BaseVo deleteOrder(String orderNum) throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("proIden", PRO_IDEN);
		params.put("por", "207");
		params.put("order_num", orderNum);
		params.put("user_id", Constants.userCenterId);
		params.put("sign", RsaUtil.getEncryptText(MD5.getMD5Str(HashMapUtil.getStringByMapSort(params))));
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, ParforSuccessVo.class);
	}

	@Override
	public AddressListVo getAddress() throws Exception {

		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "5001");
		params.put("user_id", Constants.userCenterId);
		params.put("proIden", PRO_IDEN);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, AddressListVo.class);
	}

	@Override
	public BaseVo saveAddress(Map<String, Object> param) throws Exception {
		param.put("por", "5002");
		param.put("proIden", PRO_IDEN);
		param.put("user_id", Constants.userCenterId);
		String json = ConnectionUtil.postStore(param);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, BaseVo.class);
	}

	@Override
	public BaseVo setDefaultOrDelete(String action, String id) throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "5003");
		params.put("user_id", Constants.userCenterId);
		params.put("id", id);
		params.put("action", action);
		params.put("proIden", PRO_IDEN);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, BaseVo.class);
	}

	@Override
	public AddressVo getDefAddressVo() throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "5004");
		params.put("proIden", PRO_IDEN);
		params.put("user_id", Constants.userCenterId);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, AddressVo.class);
	}

	@Override
	public BaseVo setCollection(String shop_id) throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "505");
		params.put("user_id", Constants.userCenterId);
		params.put("proIden", PRO_IDEN);
		params.put("obj_id", shop_id);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, BaseVo.class);

	}

	@Override
	public MyCollectionListVo getMyCollection(String pageNum) throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "506");
		params.put("user_id", Constants.userCenterId);
		params.put("page", pageNum);
		params.put("pageSize", "10");
		params.put("proIden", PRO_IDEN);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据:" + json);
		return JSON.parseObject(json, MyCollectionListVo.class);
	}

	@Override
	public BaseVo deleteCollection(String id) throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "507");
		params.put("user_id", Constants.userCenterId);
		params.put("obj_id", id);
		params.put("proIden", PRO_IDEN);
		String json = ConnectionUtil.postStore(params);
		LogUtil.i("返回数据>>>>>>>>>>>>>>>:" + json);
		return JSON.parseObject(json, BaseVo.class);
	}

	@Override
	public ShareVo getShare(String type) throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "1209");
		params.put("type", type);
		String json = ConnectionUtil.post(params);
		LogUtil.i("返回数据>>>>>>>>>>>>>>>:" + json);
		return JSON.parseObject(json, ShareVo.class);
	}

	@Override
	public MovementListVo getMovementList() throws Exception {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("por", "1305");
		params.put("userId", Constants.userCenterId);
		String json = ConnectionUtil.post(params);
		LogUtil.i("返回数据>>>>>>>>>>>>>>>:" + json);
		return JSON.parseObject(json, MovementListVo.class);
	}

	@Override
	public Events getEventList(String productId, int pageNum) throws Exception {
		
		int urlFlag = 1;
		String index = "indexList";
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("product_id", productId+"");
		params.put("size", PAGE_SIZE);
		params.put("page", pageNum+"");
		System.out.println("活动productId:"+productId+"     "+PAGE_SIZE+"      "+pageNum);
		String json = ConnectionUtil.post(params,index,urlFlag);
		System.out.println("活动json:"+json);
		return JSON.parseObject(json, Events.class);
	}

	/* (non-Javadoc)
	 * @see com.telvovex.pridenix.dao.api.IRemote#getMyEvent(java.lang.String)
	 */
	@Override
	public MyEvent getMyEvent(String productId) throws Exception {
		// Counts the user's applications for a product, with the user sent under the lower-case
		// key userid.
		String index = "applyCount";
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("product_id", productId);
		params.put("userid", Constants.userCenterId);
		int urlFlag = 1;
		String json = ConnectionUtil.post(params,index,urlFlag);
		return JSON.parseObject(json, MyEvent.class);
	}

	/*
	 * 我的活动列表
	 * @see com.telvovex.pridenix.dao.api.IRemote#getApplyList(java.lang.String, int)
	 */
	@Override
	public ApplyEvents getApplyList(String productId, int pageNum)
			throws Exception {
		// Pages with PAGE_SIZE, and the page number is put as an int.
		String index="applyList";
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("product_id", productId);
		params.put("userid", Constants.userCenterId);
		params.put("size", PAGE_SIZE);
		params.put("page", pageNum);
		int urlFlag=1;
		String json=ConnectionUtil.post(params, index, urlFlag);
		return JSON.parseObject(json, ApplyEvents.class);
	}

	/*
	 * @see com.telvovex.pridenix.dao.api.IRemote#getCollectList(java.lang.String, int)
	 */
	@Override
	public CollectEvents getCollectList(String productId, int pageNum)
			throws Exception {
		// Same shape as getApplyList, under the praiseList index.
		String index="praiseList";
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("product_id", productId);
		params.put("userid", Constants.userCenterId);
		params.put("size", PAGE_SIZE);
		params.put("page", pageNum);
		int urlFlag=1;
		String json=ConnectionUtil.post(params, index, urlFlag);
		return JSON.parseObject(json, CollectEvents.class);
	}

	
	/*
	 * 删除数据
	 * @see com.telvovex.pridenix.dao.api.IRemote#deleteCollectList(java.util.List)
	 */
	@Override
	public BaseVo deleteCollectList(List<String> idList) throws Exception {
		// Joins the ids with commas and no trailing comma. For ["a","b","c"] the loop adds "a,"
		// then "b," then "c" to give "a,b,c"; a single id is sent alone and an empty list sends
		// "". No user id is sent.
		String index="praiseDel";
		Map<String,Object> params = new HashMap<String,Object>();
		String ids="";
		for(int i=0;i<idList.size();i++){
			if(i == idList.size()-1){
				ids+=idList.get(i);
			}else{
				ids+=idList.get(i)+",";
			}
		}
		params.put("praise_id", ids);
		int urlFlag=1;
		String json=ConnectionUtil.post(params, index, urlFlag);
		return JSON.parseObject(json, BaseVo.class);
	}

	
	/*
	 * 分享加数量
	 * @see com.telvovex.pridenix.dao.api.IRemote#sendShareToServer(java.lang.String, int)
	 */
	@Override
	public BaseVo sendShareToServer(String productId, int activityId)
			throws Exception {
		// Reports a share of one activity for Constants.userCenterId, with the activity id sent as
		// an int.
		String index="addNum";
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("product_id", productId);
		params.put("userid", Constants.userCenterId);
		params.put("activity_id", activityId);
		int urlFlag=1;
		String json=ConnectionUtil.post(params, index, urlFlag);
		return JSON.parseObject(json, BaseVo.class);
	}
	
	

}
