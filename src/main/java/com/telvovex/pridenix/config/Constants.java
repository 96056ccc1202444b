/*
 * Collects the app's configuration values and its process-wide mutable state in static fields of
 * one class. The final fields are fixed codes: jump and banner types, fragment indexes, game
 * types, request codes, photo limits with their matching messages, labels for the date filter
 * options, and string status codes for store orders and store responses. The non-final fields are
 * shared state. SinoApplication.init fills the user fields and the screen size at startup. Because
 * those fields are static and not final, any code can overwrite them, and their values last only
 * as long as the process.
 */
package com.telvovex.pridenix.config;

/**
 * @ClassName: Constants
 * @Description: 常量
 */
public class Constants {

    /**
     * SinoApplication copies this compile-time false into every LogUtils level flag, so verbose
     * through error logging stays off unless this is set to true.
     */
    public static final boolean test = false;
    /**
     * 是否已经覆盖
     */
    public static boolean over = false;

    /**
     * 频道Id
     */
    public static  Object channelId;

    /**
     * Fields with no initializer, such as these and the channel ids, are null until assigned, so
     * readers must allow for null.
     */
    public static String businessId;
    public static String shippingAddressId;
    /**
     * 频道Id
     */
    public static  Object channelIdSino;
    public static String parentId;
    public static String merchantId;

    public static final String BLANK_ES = "";
    /**
     * ZERO and STATUS_OK are both "0", the same value as Code.SUCCESS and STORE_SUCCESS_CODE, so
     * any of these matches a success code of "0".
     */
    public static final String ZERO="0";
    public static final String STATUS_OK = "0";

    /**
     * 缓存时间
     */
    public static final int CACHE_TIME=5;

    /**
     * 昵称
     */
    public static final String NICKNAME="NICKNAME";
    /**
     * 邮箱
     */
    public static final String EMAIL="EMAIL";
    /**
     * 头像地址
     */
    public static final String HEADURL = "HEADURL";
    /**
     * 签名
     */
    public static final String INDIVIDUALITY="INDIVIDUALITY";
    /**
     * 性别
     */
    public static final String SEX="SEX";
    /**
     * 图片缓存状态
     */
    public static final String IMAGESTATUS="0";
    /**
     * 瓜子图片地址
     */
    public static final String IMG_BASE_URL = "http://img.example";
    /**
     * 位置
     */
    public static final String POSITION1="POSITION";
    /**
     * As with NICKNAME and the other key strings above, each of these values equals the constant's
     * own name.
     */
    public static final  String CHANNEL="CHANNEL";
    public static final  String IMAGES="IMAGES";

    /**
     * 标题
     */
    public static final String JAMP_MARKER="MARKER";
    /**
     * 午马会URL
     */
    public static final String WMH_URL = "http://wmh.example";

    /**
     * Stays 0 until SinoApplication.init stores the display size in pixels; code that reads it
     * before then gets 0. Nothing shown here updates it after startup.
     */
    public static   int WINDOW_WIDTH ;// 屏幕宽度

    public static   int WINDOW_HEIGHT ;// 屏幕高度
    /**
     * 用户昵称
     */
    public static String userName="";
    /**
     * 用户电话
     */
    public static String userPhone="";
    /**
     * 用户Id
     */
    public static String userId="";
    /**
     * 用户CenterId
     */
    public static String userCenterId="";


    /**
     * 用户图标
     */
    public static String userIcon="";
    /**
     * 用户积分
     */
    public static String userIntegral="";
    /**
     * 十条后进行刷新
     */
    public static String pagesize="10";

    /**
     * 用户userBackgroundImg
     */
    public static String userBackgroundImg="";

    /**
     * This field is separate from userName; SinoApplication.init fills userName and never this
     * one.
     */
    public static String username="";

    /**
     * Numeric values are kept as strings. SCORE and age start at "0", so Integer.parseInt on them
     * before anything is assigned gives 0 rather than throwing.
     */
    public static String SCORE="0";

    public static String city="";


    public static String age="0";

    /**
     * 用户纬度
     */
    public static String latitude="";

    /**
     * 用户经度
     */
    public static String lontitude="";

    /**
     * 认证than的type
     */
    public static String type="2";

    /**
     * 素材的ProIden
     */
    public static String proIden="XN01_YNTV_YC";

    public static String shopImageUrl="";

    /**
     * 用户资料
     */
    public static String nickname;
    /**
     * These profile fields, and the p-prefixed login fields below, start as null, unlike userName
     * and the other user fields above, which start as empty strings.
     */
    public static String sex;
    public static String birthday;
    public static String birthplace;
    public static String company;
    public static String constellation;
    public static String education;
    public static String email;
    public static String height;
    public static String weight;
    public static String hobby;
    public static String phone;
    public static String presentAddress;
    public static String profession;
    public static String realName;
    public static String relationshipStatus;
    public static String school;
    public static String sexualOrientation;
    public static String smoke;
    public static Object userInviteCode;

    /**
     * 登录返回的用户信息
     */
    public static String pBackground;
    /**
     * Each name matches a LoginActivity preference key under which SinoApplication.submitData
     * saves the login response, for example pId, pNickname and pCoin.
     */
    public static String pChannel;
    public static String pCoin;
    public static String pEmail;
    public static String pId;
    public static String pImg;
    public static String pJifen;
    public static String pNickname;
    public static String pQuyu;
    public static String pRemark;
    public static String pSex;
    public static String pShengri;
    public static String pTag;
    public static String pUserid;
    public static String pUsername;




    /**   启动界面跳转顶部标题  */
    /**网页 */
    public static final int WEB_VIEW = 0;
    /**浏览器 */
    public static  final int BROWSER = 1;
    /**图片*/
    public static final int PHOTO = 2;



    /**
     *  新加Banner类型
     * */
    /**
     * 公告
     */
    public static final int BANNER_AD = 3;


    /**
     * 商城大图
     */
    public static final int BANNER_SHOW = 4;

    /**（目前不做）*/
    /**
     * 商城小图（可选择的大图）
     */
    public static final int BANNER_ONLY_TO_SEE = 4;


    /** 首页界面跳大转盘界面标识*/
    /**
     * 最近看过
     */
    public static final int BANNER_GOODS = 1;
    /**
     * 抢红包
     */
    public static final int BANNER_VIDEO = 2;

    /**
     * 转盘
     */
    public static final int BANNER_SECONDKILL = 5;


    /**
     * 大转盘界面的Fragment索引
     */
    /** 首页 */
    public static final int HOME_FRAGMENT_INDEX = 0;

    /** 辣E园 */
    public static final int LUCKYEDEN_FRAGMENT_INDEX = 1;

    /** 辣筅类*/
    public static final int CHILITREASURE_FRAGMENT_INDEX = 2;


    /**
     * The fragment indexes run from 0 to 4 with no gaps, one value per position.
     */
    public static final int MOVEMENT_FRAGMENT_INDEX = 3;

    /** 我的*/
    public static final int MINE_FRAGMENT_INDEX = 4;


    /**
     * Banner types in use run from 1 to 9 across the blocks above and below. BANNER_SHOW and
     * BANNER_ONLY_TO_SEE are both 4, so a test for one also matches the other.
     */
    public static final int BANNER_CHILITREASURE= 6;


    public static final int BANNER_SHOP= 7;

    /**
     * 摇一摇
     */
    public static final int BANNER_YAO= 8;

    /**
     * 商城小图
     */
    public static final int BANNER_ShOPSMALL= 9;

    /**
     * 游戏类型
     */
    public static final int GAME4_XYZP = 0;
    /**
     * Game type values are the positions 0 to 4. The digit inside each name does not match its
     * value; for example, GAME2_GGL is 1 and GAME4_XYZP is 0.
     */
    public static final int GAME2_GGL = 1;
    public static final int GAME1_LXY = 2;
    public static final int GAME5_FXDXN = 3;
    public static final int GAME6_JJB = 4;

    /**
     * 拍照
     */
    public static final int TAKE_PHOTO = 1;

    /**
     * 请求码
     */
    public static final int REQUEST_CODE_1 = 1;
    /**
     * Code.REQUESTCODE1 is also 16, the same value as REQUEST_CODE_2. REQUEST_CODE_4 (4368) and
     * REQUEST_CODE_6 (4369) differ by only one, so result handlers must compare exact values.
     */
    public static final int REQUEST_CODE_2 = 16;
    public static final int REQUEST_CODE_3 = 272;
    public static final int REQUEST_CODE_4 = 4368;
    public static final int REQUEST_CODE_5 = 69904;
    public static final int REQUEST_CODE_6 = 4369;


    /**编辑圈子图片限制*/

    /**
     * 编辑圈子照片默认8张
     */
    public static final int EDIT_MAXPHOTO_NUM = 8;

    /**
     * 编辑圈子照片超过8张提示语
     */
    public static final String EDIT_MAXPHOTO = "最多选择8张图片";


    /**
     * 编辑组织图片默认4张
     */
    public static final int ORG_MAXPHOTO_NUM = 4;

    /**
     * 编辑组织照片超过4张提示语
     */
    public static final String ORG_MAXPHOTO = "最多选择4张图片";

    /**
     *社区圈子Fragment的pager默认选择
     */
        public static int Type_POSITION =0;
    /**
     * 社区圈子Fragment的pager默认选择
     */
        public static int SORT_POSITION =0;

    //圈子动态排序类型
    public static final String ONE = "1";
    /**
     * These sort types are digit strings whose values equal the number in their names, and they
     * are compared as text.
     */
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String SEVEN = "7";
    public static final String EIGHT = "8";

    /**
     * DATE_SEX and DATE_NUMBER both put the same label as NOLIMIT at index 0, so index 0 of either
     * array means no limit.
     */
    public static final String[] DATE_TYPE = {"吃喝", "唱歌", "看电影", "逛街", "运动", "休闲娱乐"};
    public static final String[] DATE_SEX = {"不限", "男", "女"};
    public static final String[] DATE_NUMBER = {"不限", "1", "自定义"};
    public static final String[] DATE_CONSUME = {"AA", "我请客", "你请客", "免费"};
    public static final String PERSON = "人数";
    public static final String NOLIMIT = "不限";
    public static final String PERSON_ONE = "1人";
    public static final String PERSON_TWO = "2-4人";
    public static final String PERSON_THREE = "4人以上";


    /**
     * 区分性别
     */
    public enum Sex {
        /**
         * 女的
         */
        FEAMLE("2","女"),
        /**
         * 男的
         */
        MALE("1","男");
        /**
         * 性别
         */
        public String sex;
        /**
         * sex holds the stored code, "1" for MALE and "2" for FEAMLE, and sexName holds the
         * display label. The declaration order (FEAMLE first, ordinal 0) does not follow the
         * codes, so mapping a code back to a constant must compare it with sex, not use ordinal().
         */
        public String sexName;
        Sex(String sex,String sexName){
            this.sex = sex;
            this.sexName = sexName;
        }
    }
    /*
    * 初恋官方销售总管理中心
    * ********************************/


    public static final String YETTAKEGOODS_CODE = "21";			//0待发货统计 1已发货统计  2已领取货三种超市订单列表
    public static final String GETGOODS_CODE = "16";				//零售抢商品
    public static final String HAVETORECEIVE_CODE = "22";		//设置到店自取后，超市待取商品
    public static  final String GOODS_PAST_CODE="19";			//超市已失效
    public static final String UNFILLEDORDER_CODE = "2";		//超市，待发货订单的取消
    public static final String GOODSDOWN_CODE="5";				//商品下架
    public static final String SHIPPED_CODE = "3";				//已发货里面确认取货
    public static final String TAKEGOODS_CODE = "4";			//零售商店，确认领取商品
    public static final String PAST_CODE="7";					//失效商品集合
    public static final String UNPAID_CODE="1";					//超市订单代付款取消
    public static final String CLOSE_CODE="8";					//超市订单代付款取消

    /**
     * Several order codes share a value: GOODS_PAST_CODE and ACCOUNTPAID_CODE are both "19",
     * GOODSDOWN_CODE and FINISH_CODE are both "5", UNPAID_CODE and COMMENT_CODE are both "1", and
     * UNFILLEDORDER_CODE and CONSULT_CODE are both "2". An equals test cannot tell the members of
     * each pair apart.
     */
    public static final String ACCOUNTPAID_CODE="19";			//超市订单代付款的Tab下已付款

    public static final String CANCEL_CODE="6";					//超市零售订单取消
    public static final String FINISH_CODE="5";					//超市订单跳转到订单详情中，确定领货的成功的成功code
    public static final String PRESELLGOODS_CODE="20";			//超市预售订单
    public static final String COMMENT_CODE="1";				//超市 已完成的订单评论
    public static final String CONSULT_CODE="2";				//超市 ”销售总管的提示“

    //超市返回状态码
    public static final String STORE_SUCCESS_CODE = "0"; 					//成功

    /**
     * Response codes are compared as strings, so only an exact text match counts; for example,
     * "01" does not equal STORE_FAILURE_CODE.
     */
    public static final String STORE_FAILURE_CODE = "1"; 					//失败

    public static final String STORE_VERSIONUODATA_CODE = "2"; 				//版本更新提示

    public static final String STORE_LOSTPARAMETER_CODE = "3"; 				//缺失参数

    public static final String STORE_ILLEGALREQUEST_CODE = "4"; 			//非法请求

    public static final String STORE_GOODSSOLDOUT_CODE = "5"; 				//商品已下架

    public static final String STORE_UNDERSTOCK_CODE = "6"; 				//商品库存不足

    public static final String STORE_PAYMENTFAILED_CODE = "7"; 				//支付失败

    public static final String STORE_SUBMITFAILED_CODE = "8"; 				//提交数据失败

    public static final String STORE_COLLECTIONGOODSEXIST_CODE = "9"; 		//收藏该商品已存在

    public static final String STORE_CONFIRMAGOODS_CODE = "10"; 			//商品确认领取

    public static final String STORE_ADDRESSOVER_CODE = "11"; 				//超出服务范围

    public static final String STORE_VISITFAILED_CODE = "99"; 				//访问失败,请稍后重试

    /**
     * These continue the response codes after STORE_ADDRESSOVER_CODE (11). WAITSELL_CODE repeats
     * the "21" of YETTAKEGOODS_CODE.
     */
    public static final String CANNOTSELL_CODE="12";			//当前商品不可售
    public static final String LOWSTOCK_CODE="13";			//库存仅为数
    public static final String CANCELED_CODE="14";			//订单已取消
    public static final String SHIPMENTS_CODE="15";			//已发货
    public static final String HAVECOMMENTS_CODE="18";			//已评论
    public static final String CANCELED_SUCCESS_CODE="23";			//取消成功
    public static final String WAITSELL_CODE="21";			//待出售

}
