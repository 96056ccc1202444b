/*
 * Declares the blocking calls the app makes to its servers, one method per request, each returning
 * a typed value object from the beans packages or from com.dradatro.activitymodule.beans. Every
 * method declares throws Exception, so an implementation may let any failure reach the caller, and
 * each caller must catch or rethrow it. Most requests take a few String or int arguments. The shop
 * ware list, order, freight and address calls take a Map of named parameters instead. The
 * interface holds no state, so any caching, threading or required order of calls is left to the
 * implementation and its callers.
 */
package com.telvovex.pridenix.dao.api;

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
import com.dradatro.activitymodule.beans.ApplyEvents;
import com.dradatro.activitymodule.beans.CollectEvents;
import com.dradatro.activitymodule.beans.Events;
import com.dradatro.activitymodule.beans.MyEvent;

import java.util.List;
import java.util.Map;

/**
 * 接口流程处理 注： 此也只处理请求接口后将JSON转成对象接口，需要接口的也在此操作，但不需要在此异步请求
 */
public interface IRemote {

    /**
     * Returns the same LeXiaoYaoVo type as getLeXiaoYaoMessage, so a caller tells the two results
     * apart only by which method produced them.
     */
    LeXiaoYaoVo getAllPrizeMessage() throws Exception;

    LeXiaoYaoVo getLeXiaoYaoMessage() throws Exception;

    /**
     * Takes the id as a String, so any numeric id must be converted by the caller before the call.
     */
    LeXiaoYaoJiangPinVo getJiangPinMessage(String id) throws Exception;

    HomeInfoVo getHomeData() throws Exception;

    /**
     * The boolean is a plain argument, so the caller decides per call whether a cached result is
     * acceptable; the return type is FindItemListVo in both cases.
     */
    FindItemListVo getFind(boolean isFromCache) throws Exception;

    YyyBgVo getYyyBg(String img_resolution) throws Exception;

    /**
     * Login and registration both return UserVo, so a caller can read the account from either
     * result through the same type.
     */
    UserVo login(String username, String pwd) throws Exception;

    PriceListVo getPrizes() throws Exception;

    PrizesXqVo getPrizesXq(String prize_id) throws Exception;

    PrizesXqVo getNoPrizeXq(String type, String prize_id) throws Exception;

    AuthCodeVo getAuthCode(String phone, String type) throws Exception;

    /**
     * Five String arguments of the same type are easy to pass in the wrong order; the order is
     * user_name, nike_name, password, getcode, channel.
     */
    UserVo getRegisterVo(String user_name, String nike_name, String password, String getcode, String channel)
            throws Exception;

    //用户信息修改类

    BaseVo getChangeIndividuality(String newIndividuality) throws Exception;

    /**
     * The nickname, birthday, email and residence changes return a full UserVo, while the
     * individuality change just above and the password change return only a BaseVo.
     */
    UserVo getChangeNickname(String newNickname) throws Exception;

    UserVo getChangeBirthday(String birthday) throws Exception;

    UserVo getChangeEmail(String newEmail) throws Exception;

    UserVo getChangeResidence(String address) throws Exception;

    /**
     * Takes the old and new password as separate Strings in that order; swapping them still
     * compiles.
     */
    BaseVo changePsw(String oldpsw, String newpsw) throws Exception;


    //apk后台更新接口

    VersionVo getNewVersion() throws Exception;

    BaseVo getVerifyPhone() throws Exception;

    /**
     * Takes code before phone, the reverse of the order used by getPrizeVerify further down.
     */
    AuthCodeVo getVerifyPhoneResult(String code, String phone) throws Exception;


    /**
     * Like getFind, lets the caller choose per call through the boolean whether a cached WelcomeVo
     * is acceptable.
     */
    WelcomeVo getWelcomeVo(boolean isFromCache) throws Exception;

    ChestPrizeVo getPrize() throws Exception;

    /**
     * size and periods are ints here, in the same order as getVideoListInfo, which returns the
     * same HomeVideoVo type.
     */
    HomeVideoVo getHomeVideo(int size, int periods) throws Exception;

    VideoDetailVo getVideoDetail(String videoId) throws Exception;

    /**
     * This overload and the next differ in argument types and order: this one takes size, page and
     * a date String, the next takes a videoId String first and then size and page.
     */
    RecVideoListVo getRecVideoList(int size, int page, String date) throws Exception;

    RecVideoListVo getRecVideoList(String videoId, int size, int page) throws Exception;

    /**
     * 获取咻一咻详情数据
     */
    TreasureChestsPrizesVo getTreasureChest() throws Exception;

    /**
     * 宝藏领取
     */
    SmallPrizeVo sendPrizeInfo(String random, String duihuan) throws Exception;

    /**
     * 刮刮卡列表
     */
    H_ScratchOffListVo getScratchOffList(int por) throws Exception;

    /**
     * 刮刮卡管理奖品列表
     */
    BaseVo getScratchOffItemList(String random) throws Exception;


    /**
     * Paging numbers are passed as String here and in several other list calls, but as int in
     * getCommentListVo, getRecVideoList and the event list calls, so callers must match each
     * signature.
     */
    CollectionVo getCollection(String type, String pageNum) throws Exception;

    MessageVo getMessage(String pageNum) throws Exception;

    RuleVo getRuleContent(String type) throws Exception;

    ShareVo getShare(String type) throws Exception;

    /**
     * 发送分享数据到服务器
     */
    BaseVo sendShareToServer(String productId, int activityId) throws Exception;

    /**
     * The whole request is described by the Map keys, so the compiler cannot check which keys the
     * implementation expects.
     */
    ShopCityFirstVo getShopWareList(Map<String, Object> params) throws Exception;

    //api 商城接口
    BaseVo goodsComment(String message, String type, String goodsId, String order_num) throws Exception;

    CommentListVo getCommentListVo(String id, int page, int pageSize, String type) throws Exception;

    IndentDetailListVo getIndentDetail(String order_num, String draw_type) throws Exception;

    AddressListVo getAddress() throws Exception;

    /**
     * Like getShopWareList, takes free-form parameters in a Map rather than typed arguments.
     */
    SubmitOrderVo submitOrder(Map<String, Object> params) throws Exception;

    /**
     * pay_type is an int while the order number is a String, unlike most other calls here, which
     * take codes as Strings.
     */
    ParforSuccessVo payfor(String order_num, int pay_type) throws Exception;

    FreightVo getFreight(Map<String, Object> params) throws Exception;

    BaseVo saveAddress(Map<String, Object> params) throws Exception;

    AddressVo getDefAddressVo() throws Exception;

    /**
     * One call serves two requests, chosen by the action String; id names the address it applies
     * to.
     */
    BaseVo setDefaultOrDelete(String action, String id) throws Exception;

    ShopCityFirstVo getShopCityFirstVo() throws Exception;

    ShopWareCsVo getShopWareCsVo(String shop_id) throws Exception;

    ShopWareDetailsVo getShopWareDetailsVo(String shop_Ware_id) throws Exception;

    /**
     * golds is passed as a String even though it names an amount.
     */
    ShareResultVo getShareResult(String type, String id, String golds, String gameName) throws Exception;

    BaseVo feedBack(String mEmail, String message) throws Exception;

    BaseVo submitInfor(String user_name, String email, String shengri, String sex) throws Exception;

    PrizeDetailVo getPrizrDetail(String id) throws Exception;


    // 商城个人中心
    MyCollectionListVo getMyCollection(String pageNum) throws Exception;

    /**
     * Takes draw_type before page, the reverse of the argument order in getCollection.
     */
    MyIndentList getMyIndentList(String draw_type, String page) throws Exception;

    CancelOrderVo cancelIndent(String order_num) throws Exception;

    BaseVo deleteOrder(String orderNum) throws Exception;

    BaseVo takeGoods(String order_num, String draw_type) throws Exception;

    BaseVo addJifen(String videoId) throws Exception;

    AboutVo getAbout() throws Exception;

    HomeVideoVo getVideoListInfo(int size, int periods) throws Exception;

    //用户话题
    UserVo addTag(String tag) throws Exception;

    UserVo deleteTag(String oldTag) throws Exception;

    UserVo modifyTag(String oldTag, String newTag) throws Exception;

    UserVo changeSex(String sex) throws Exception;

    UserVo uploadHeadImag(String pic) throws Exception;

    AdsVo getAdsVo(String resolution) throws Exception;

    UserVo getUserInfo() throws Exception;

    MoreVideoVo getMoreVideo(int size, int periods, int page) throws Exception;

    UserVo uploadBackgroundImag(String background, String type) throws Exception;

    /**
     * The cancel call below takes an extra objType argument that this call does not.
     */
    BaseVo setZan2Collect(String objId, String joinType) throws Exception;

    BaseVo cancelZan2Collect(String objId, String joinType, String objType) throws Exception;

    BaseVo setCollection(String shop_id) throws Exception;

    BaseVo deleteCollection(String id) throws Exception;

    /**
     * Takes a list of ids in one call, while deleteCollection takes a single id.
     */
    BaseVo deleteCollectList(List<String> stringList) throws Exception;

    CollectionVideoVo getCollectionVideo(String type,String page) throws Exception;

    H_PrizeContentVo getScratchPrize(String classid, String fanwei)throws Exception;

    MovementListVo getMovementList()throws Exception;

    TurntableVo getTurntableInfo(String type) throws Exception;

    TurntableResultVo getTurntableResult(String por) throws Exception;

    UserVo getShareActivity() throws Exception;


    //活动
    Events getEventList(String productId, int pageNum) throws Exception;

    /**
     * The apply, collect and event list calls share the productId and int pageNum signature, and
     * each returns its own type from the activity module.
     */
    ApplyEvents getApplyList(String productId, int pageNum) throws Exception;

    CollectEvents getCollectList(String productId, int pageNum) throws Exception;

    /**
     * Takes only productId, with no paging argument.
     */
    MyEvent getMyEvent(String productId) throws Exception;

    AuthCodeVo getPrizeVerify(String phoneNum, String code) throws Exception;

	/**
	 * This and the remaining calls return only a BaseVo, so the caller gets no typed data beyond
	 * the common base fields.
	 */
	BaseVo findPwdWithEmail(String email,String type) throws Exception;

	/**
	 * The new password is passed twice, as pwdNew and rPwdNew.
	 */
	BaseVo resetPwd(String phoneNum, String pwdNew, String rPwdNew)throws Exception;

	BaseVo validCode(String username,String code)throws Exception;

	BaseVo verifyPhoneNum(String userId)throws Exception;


}
