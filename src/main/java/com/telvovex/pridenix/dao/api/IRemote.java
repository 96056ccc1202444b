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

    LeXiaoYaoVo getAllPrizeMessage() throws Exception;

    LeXiaoYaoVo getLeXiaoYaoMessage() throws Exception;

    LeXiaoYaoJiangPinVo getJiangPinMessage(String id) throws Exception;

    HomeInfoVo getHomeData() throws Exception;

    FindItemListVo getFind(boolean isFirst) throws Exception;

    YyyBgVo getYyyBg(String userId) throws Exception;

    UserVo login(String phone, String password) throws Exception;

    PriceListVo getPrizes() throws Exception;

    PrizesXqVo getPrizesXq(String id) throws Exception;

    PrizesXqVo getNoPrizeXq(String id, String userId) throws Exception;

    AuthCodeVo getAuthCode(String phone, String type) throws Exception;

    UserVo getRegisterVo(String phone, String password, String deviceToken, String type, String randcode)
            throws Exception;

    //用户信息修改类

    BaseVo getChangeIndividuality(String signature) throws Exception;

    UserVo getChangeNickname(String nickname) throws Exception;

    UserVo getChangeBirthday(String birthday) throws Exception;

    UserVo getChangeEmail(String email) throws Exception;

    UserVo getChangeResidence(String residence) throws Exception;

    BaseVo changePsw(String oldPassword, String newPassword) throws Exception;


    //apk后台更新接口

    VersionVo getNewVersion() throws Exception;

    BaseVo getVerifyPhone() throws Exception;

    AuthCodeVo getVerifyPhoneResult(String phone, String isRegister) throws Exception;


    WelcomeVo getWelcomeVo(boolean isFirst) throws Exception;

    ChestPrizeVo getPrize() throws Exception;

    HomeVideoVo getHomeVideo(int page, int pageSize) throws Exception;

    VideoDetailVo getVideoDetail(String videoTitle) throws Exception;

    RecVideoListVo getRecVideoList(int page, int pageSize, String date) throws Exception;

    RecVideoListVo getRecVideoList(String userId, int page, int pageSize) throws Exception;

    /**
     * 获取咻一咻详情数据
     */
    TreasureChestsPrizesVo getTreasureChest() throws Exception;

    /**
     * 宝藏领取
     */
    SmallPrizeVo sendPrizeInfo(String awardId, String userId) throws Exception;

    /**
     * 刮刮卡列表
     */
    H_ScratchOffListVo getScratchOffList(int page) throws Exception;

    /**
     * 刮刮卡管理奖品列表
     */
    BaseVo getScratchOffItemList(String activityId) throws Exception;


    CollectionVo getCollection(String userId, String url) throws Exception;

    MessageVo getMessage(String userId) throws Exception;

    RuleVo getRuleContent(String type) throws Exception;

    ShareVo getShare(String type) throws Exception;

    /**
     * 发送分享数据到服务器
     */
    BaseVo sendShareToServer(String videoId, int shareType) throws Exception;

    ShopCityFirstVo getShopWareList(Map<String, Object> params) throws Exception;

    //api 商城接口
    BaseVo goodsComment(String goods_id, String order_id, String content, String star) throws Exception;

    CommentListVo getCommentListVo(String goods_id, int type, int page, String star) throws Exception;

    IndentDetailListVo getIndentDetail(String userId, String orderId) throws Exception;

    AddressListVo getAddress() throws Exception;

    SubmitOrderVo submitOrder(Map<String, Object> params) throws Exception;

    ParforSuccessVo payfor(String order_id, int pay_type) throws Exception;

    FreightVo getFreight(Map<String, Object> params) throws Exception;

    BaseVo saveAddress(Map<String, Object> params) throws Exception;

    AddressVo getDefAddressVo() throws Exception;

    BaseVo setDefaultOrDelete(String addressId, String type) throws Exception;

    ShopCityFirstVo getShopCityFirstVo() throws Exception;

    ShopWareCsVo getShopWareCsVo(String goodsId) throws Exception;

    ShopWareDetailsVo getShopWareDetailsVo(String goodsId) throws Exception;

    ShareResultVo getShareResult(String userId, String goods_id, String shareMethod, String shareType) throws Exception;

    BaseVo feedBack(String userId, String context) throws Exception;

    BaseVo submitInfor(String userId, String phone, String address, String remarks) throws Exception;

    PrizeDetailVo getPrizrDetail(String prize_id) throws Exception;


    // 商城个人中心
    MyCollectionListVo getMyCollection(String userId) throws Exception;

    MyIndentList getMyIndentList(String userId, String typeID) throws Exception;

    CancelOrderVo cancelIndent(String orderId) throws Exception;

    BaseVo deleteOrder(String orderId) throws Exception;

    BaseVo takeGoods(String userId, String orderId) throws Exception;

    BaseVo addJifen(String userId) throws Exception;

    AboutVo getAbout() throws Exception;

    HomeVideoVo getVideoListInfo(int area, int sort) throws Exception;

    //用户话题
    UserVo addTag(String tag) throws Exception;

    UserVo deleteTag(String tag) throws Exception;

    UserVo modifyTag(String old, String n) throws Exception;

    UserVo changeSex(String sex) throws Exception;

    UserVo uploadHeadImag(String path) throws Exception;

    AdsVo getAdsVo(String type) throws Exception;

    UserVo getUserInfo() throws Exception;

    MoreVideoVo getMoreVideo(int type, int typeId, int page) throws Exception;

    UserVo uploadBackgroundImag(String path, String userId) throws Exception;

    BaseVo setZan2Collect(String collectionId, String userId) throws Exception;

    BaseVo cancelZan2Collect(String collectionId, String userId, String authCode) throws Exception;

    BaseVo setCollection(String url) throws Exception;

    BaseVo deleteCollection(String users_image_id) throws Exception;

    BaseVo deleteCollectList(List<String> stringList) throws Exception;

    CollectionVideoVo getCollectionVideo(String user_id,String album_path) throws Exception;

    H_PrizeContentVo getScratchPrize(String activity_id, String user_id)throws Exception;

    MovementListVo getMovementList()throws Exception;

    TurntableVo getTurntableInfo(String activity_id) throws Exception;

    TurntableResultVo getTurntableResult(String activity_id) throws Exception;

    UserVo getShareActivity() throws Exception;


    //活动
    Events getEventList(String userId, int page) throws Exception;

    ApplyEvents getApplyList(String userId, int page) throws Exception;

    CollectEvents getCollectList(String userId, int page) throws Exception;

    MyEvent getMyEvent(String userId) throws Exception;

    AuthCodeVo getPrizeVerify(String s, String s1) throws Exception;

	BaseVo findPwdWithEmail(String email,String captach) throws Exception;

	BaseVo resetPwd(String phone, String password, String type)throws Exception;

	BaseVo validCode(String phone,String code)throws Exception;

	BaseVo verifyPhoneNum(String phone)throws Exception;


}
