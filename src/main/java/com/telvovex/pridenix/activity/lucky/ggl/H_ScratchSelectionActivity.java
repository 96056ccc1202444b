/*
 * Shows a grid of scratch cards fetched from the server, with the user's points, and opens
 * H_ScratchOffActivity for a chosen card. getData loads the list through RemoteImpl, stores the
 * response code, points and exchange cost, then builds the grid through initView. onRestart
 * repeats the load. A tap either opens the card directly or, when the list code is TIMES_IS_END,
 * asks through LeXiaoYaoGetNumDialog to spend points, and getBuyCountData makes that exchange
 * request before opening the card. The canInto flag blocks repeated taps, and onDestroy reports
 * the final point total through JiFenUtil.
 */
package com.telvovex.pridenix.activity.lucky.ggl;

import net.tsz.afinal.FinalBitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvovex.pridenix.activity.ShareAbstractActivity;
import com.telvovex.pridenix.activity.lucky.yyy.LeXiaoYaoGetNumDialog;
import com.telvovex.pridenix.beans.H_ScratchItemVo;
import com.telvovex.pridenix.beans.H_ScratchOffListVo;
import com.telvovex.pridenix.beans.ShareVo;
import com.telvovex.pridenix.config.Code;
import com.telvovex.pridenix.config.Constants;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.task.MyAsyncTask;
import com.telvovex.pridenix.util.JiFenUtil;
import com.telvovex.pridenix.util.TextUtil;
import com.telvovex.pridenix.widget.dialog.LeXiaoYaoHelpDialog;
import com.yuncai.pridenix.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游游云刮刮乐
 */
public class H_ScratchSelectionActivity extends ShareAbstractActivity implements View.OnClickListener {
	
	private Bitmap defaultPic;//默认图片
	private GridView gridView;
	private ArrayList<H_ScratchItemVo> dataList;
	private Typeface mFace;
	
	private LinearLayout share,help;
	private LeXiaoYaoHelpDialog helpDialog;
	private ImageView scratchBack,scratchMore;
	private PopupWindow pow;
	private LinearLayout popwindowView;
	/**
	 * Both request codes go to the same getScratchOffList call; requestPor is never reassigned
	 * here, so list loads always send freePor.
	 */
	private final int  freePor=200;     /*免费次数请求*/
	private final int exchangePor=204;  /*兑换次数*/
	private int requestPor=freePor;
	/**
	 * Last list response whose code was SUCCESS or TIMES_IS_END; taps on cards do nothing until it
	 * is set.
	 */
	private H_ScratchOffListVo resultData;
	private TextView mJiFen;
	private int jiFen;          /*用户总积分*/
	private int exchangeJifen;  /*兑换需要的积分*/
	private LeXiaoYaoGetNumDialog myDialog;
	
	private String TIMES_IS_END="4";/*表示免费次数已经增完了，需要消耗积分兑换次数*/
	/**
	 * Code from the most recent list response, including rejected ones; each tap checks it against
	 * TIMES_IS_END.
	 */
	private String code;
	/**
	 * Cleared by a tap on a card, and set again only in onResume or by the exchange dialog's
	 * buttons.
	 */
	private boolean canInto=true;/*为了避免连续点击*/
	
	private MyAsyncTask<H_ScratchOffListVo> scratchListTask;/*游游云刮刮乐列表数据来源*/
	private MyAsyncTask<H_ScratchOffListVo> getBuyCountTask;/*得到兑换次数的结果*/
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    isTemplate=false;
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.h_scratch_off_first, null);
		setContentView(view);
		
		mFace = Typeface.createFromAsset(getAssets(), "child_font.ttf");
		init();
		initEvents();
		// The list exists before the first response arrives; getData later replaces it with the
		// server's list.
		dataList = new ArrayList<H_ScratchItemVo>();
		getData(requestPor);
	}
	
	
	@Override
	public void init() {
		mJiFen=(TextView) findViewById(R.id.m_jifen);
		mJiFen.setTypeface(mFace);
		scratchBack=(ImageView) findViewById(R.id.scratch_back);
		scratchMore=(ImageView) findViewById(R.id.scratch_more);
		pow=new PopupWindow(this);
		popwindowView=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.program_fuction_menu, null);
		 share=(LinearLayout) popwindowView.findViewById(R.id.share);
		 help=(LinearLayout) popwindowView.findViewById(R.id.help);
		pow.setContentView(popwindowView);
		setUpPop(pow);//调整popupwindow的大小
	}
	

	@Override
	public void initEvents() {
		share.setOnClickListener(this);
		help.setOnClickListener(this);
		scratchBack.setOnClickListener(this);
		templateButtonRight.setOnClickListener(this);
		scratchMore.setOnClickListener(this);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		/*为了避免连续点击*/
		canInto=true;
	}
	
	/*回到本页时重新获取列表*/
	@Override
	protected void onRestart() {
		super.onRestart();
		getData(requestPor);
	}

	/**
	 *调整popupwindow的大小
	 */
	@SuppressWarnings("deprecation")
	private void setUpPop(PopupWindow pop){
		// The popup is square, a third of the screen width: with a width of 1080 it is 360 by 360.
		int popWidth=Constants.WINDOW_WIDTH/3;
		    pop.setWidth(popWidth);
		    pop.setHeight(popWidth);
	      // A background together with outside-touchable and focusable lets a touch outside the
	      // popup or the back key close it.
	      ColorDrawable dw = new ColorDrawable(android.R.color.transparent);
	          pop.setBackgroundDrawable(dw);
	          pop.setOutsideTouchable(true);
	          pop.setFocusable(true);
	          pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
	            public void onDismiss() {
	            	
	            }
	          });
		
	}
	
	/**
	 * 获取刮刮卡列表
	 */
	private void getData(final int por) {
		scratchListTask=new MyAsyncTask<H_ScratchOffListVo>(this,false) {
			
			@Override
			public H_ScratchOffListVo execInBackground(Void... params) throws Exception {
				return RemoteImpl.getInstance().getScratchOffList(por);
			}
			
			@Override
			public void exception() {
			}
			
			@Override
			public void after(H_ScratchOffListVo result) {
				// A null result is ignored, leaving the grid and the points as they were.
				if (result != null) {
					code=result.getCode();
					// Only SUCCESS and TIMES_IS_END pass. TIMES_IS_END still builds the grid, so a
					// tap can offer the points exchange.
					if(!Code.SUCCESS.equals(H_ScratchSelectionActivity.this.code) && !TIMES_IS_END.equals(result.getCode())||result==null ){
						showShortToastMessage(result.getMessage());
					}else {
						initView();
						resultData=result;
						//得到积分，需要消耗多少积分，刷新界面
						try {
							jiFen=Integer.valueOf(result.getJifen());
							Constants.userIntegral=jiFen+"";
							exchangeJifen=Integer.valueOf(result.getXuyao());
						} catch (Exception e) {
							exchangeJifen=10;
							jiFen=0;
						}
						mJiFen.setText(getString(R.string.chili_score)+jiFen);
						// The adapter reads this field on each call rather than holding a copy, so
						// assigning it after initView still feeds the grid.
						dataList=result.getJson();
					}
				}
			}
		};
		scratchListTask.execute();
	}
	
	private void initView() {
		// Each accepted response builds a new adapter and decodes the placeholder image again.
		defaultPic = BitmapFactory.decodeResource(getResources(), R.drawable.public_middle_content_img_normal); 
		gridView = (GridView) findViewById(R.id.scratch_off_gridView);
		gridView.setAdapter(new BaseAdapter() {
			
			@Override
			public int getCount() {
				// Two leading cells are placeholders. With 4 cards the grid has 6 cells, and
				// positions 2 to 5 map to cards 0 to 3. A null list gives an empty grid.
				return (dataList!=null)?dataList.size()+2:0;
			}
			
			@Override
			public Object getItem(int position) {
				return (position>1)?dataList.get(position-2):null;
			}
			
			@Override
			public long getItemId(int position) {
				return (position>1)?position-2:0;
			}
			
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) { 
				
				View view ;
				LayoutInflater inflater = (LayoutInflater)H_ScratchSelectionActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				// Placeholder cells are empty 20 by 20 views with no data behind them.
				if(position<2){
					view = new View(H_ScratchSelectionActivity.this);
				    view.setLayoutParams(new AbsListView.LayoutParams(20, 20));
				}else{
					view = inflater.inflate(R.layout.h_scratch_off_item, null);
					ImageView image = (ImageView) view.findViewById(R.id.scratch_list_item);
					// Card images are squares a third of the screen width.
					image.setLayoutParams(new RelativeLayout.LayoutParams(
							Constants.WINDOW_WIDTH/3, Constants.WINDOW_WIDTH/3));
					if (!TextUtil.stringIsNull(dataList.get(position-2).getLbimg())) {
						// Loads from ConnectionUtil.localUrl plus the card's path, showing
						// defaultPic while loading and on failure. Cards without a path keep the
						// layout's own image.
						FinalBitmap fb = FinalBitmap.create(H_ScratchSelectionActivity.this);
					      	  	    fb.display(image, ConnectionUtil.localUrl
									+ dataList.get(position-2).getLbimg(),defaultPic, defaultPic);
					}
					TextUtil.stringIsNull(dataList.get(position-2).getPrize_name());
					
				}
				return view;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				//前两格是占位，没有对应的数据
				if(position<2){
					return;
				}
				//为了避免连续进入
				if(canInto){
					canInto=false;
				// With no accepted list yet, the tap is swallowed and canInto stays false until
				// the next onResume.
				if(resultData!=null && freePor==requestPor){
					// TIMES_IS_END means the free plays are used up, so the user must first
					// confirm spending resultData's xuyao points.
					if(code.equals(TIMES_IS_END)){
						myDialog=new LeXiaoYaoGetNumDialog(H_ScratchSelectionActivity.this);
						myDialog.getTitle().setText("确认要兑换刮刮乐次数吗？");
						myDialog.getCastScore().setText(String.format("消费%s个积分", resultData.getXuyao()));
						myDialog.setCanceledOnTouchOutside(false);
						myDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {
							
							@Override
							public void doSureBtnClick() {
								//去兑换次数
								getBuyCountData(position);
								//防止连续进入
								canInto=true;
							}
							
							@Override
							public void cancle() {
								//取消对话框
								myDialog.dismiss();
								//防止连续进入
								canInto=true;
							}
						});
						myDialog.show();
					}else{
						// A free play, where duihuan "0" marks the card as not bought with points.
						// canInto stays false until onResume runs after the user returns.
						Intent intent=new Intent(H_ScratchSelectionActivity.this, H_ScratchOffActivity.class);
						intent.putExtra("scratch", (Serializable) dataList.get(position-2));
						intent.putExtra(H_ScratchOffActivity.HELP_CONTENT, resultData.getExplain());
						intent.putExtra("duihuan", "0");
						startActivity(intent);
					}
				
				}
				}
			}
		});
	}
	
	
	/*消费积分兑换次数*/
	public void getBuyCountData(final  int position) {
		getBuyCountTask=new MyAsyncTask<H_ScratchOffListVo>(this, false) {
			
			@Override
			public H_ScratchOffListVo execInBackground(Void... params) throws Exception {
				// Same endpoint as the list, sent with exchangePor to spend points on a play.
				return RemoteImpl.getInstance().getScratchOffList(exchangePor);
			}
			
			@Override
			public void exception() {
			}
			
			@Override
			public void after(H_ScratchOffListVo result) {
				// Any other code, or a null result, does nothing and leaves the dialog open. Here
				// "4" means too few points, unlike its meaning in the list response.
				if(result!=null && 
						(Code.SUCCESS.equals(result.getCode())||"4".equals(result.getCode())
								||"3".equals(result.getCode()))){//"4":表示积分不足；"3":表示积分兑换次数失败
					
					if("4".equals(result.getCode())){
						// The open dialog is reused as a notice: its title is hidden, its message
						// replaced, and both buttons now only dismiss it.
						myDialog.getTitle().setVisibility(View.GONE);
						myDialog.getCastScore().setText("积分不够了，快点挣点积分吧！");
						myDialog.setOnCallBackListener(new LeXiaoYaoGetNumDialog.CallBackListener() {
							@Override
							public void doSureBtnClick() {
								//消除对话框,什么也不做
								myDialog.dismiss();
							}
							@Override
							public void cancle() {
								myDialog.dismiss();
							}
						});
					}else if("3".equals(result.getCode())) {
						showShortToastMessage("积分兑换失败！");
						myDialog.dismiss();
					}else{
						if (Code.SUCCESS.equals(result.getCode())) {
							// Points are deducted locally rather than fetched again. With 120
							// points and a cost of 10 the label shows 110, as the bare number
							// without the chili_score prefix.
							jiFen = (jiFen - exchangeJifen);
							mJiFen.setText(String.valueOf(jiFen));
							Intent intent = new Intent(H_ScratchSelectionActivity.this,
									H_ScratchOffActivity.class);
							intent.putExtra("scratch", (Serializable) dataList.get(position - 2));
							intent.putExtra(H_ScratchOffActivity.HELP_CONTENT,
									resultData.getExplain());
							// duihuan "1" marks a play bought with points.
							intent.putExtra("duihuan", "1");
							startActivity(intent);
						}
						myDialog.dismiss();
					}
					
					
				}
				
			}
		};
		getBuyCountTask.execute();
	}
	
	
	@Override
	protected void onDestroy() {
		// Result code 0 is set first. Afterwards, the local point total, including deductions from
		// exchanges, is passed to JiFenUtil.
		setResult(0);
		super.onDestroy();
		//刮刮乐更新积分
		JiFenUtil.getIntance(this).upDateJifen(String.valueOf(jiFen));
	}
	@Override
	protected void onPause() {
		super.onPause();
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.scratch_back:
			finish();
			break;
		case R.id.scratch_more:
			// The popup drops down under the more button and holds the share and help entries.
			pow.showAsDropDown(scratchMore);
			break;
		case R.id.share://分享
			// Sharing runs asynchronously, and the popup closes straight away.
			share();
			if(pow!=null)
			 pow.dismiss();
			break;
		case R.id.help:
			helpDialog=new LeXiaoYaoHelpDialog(H_ScratchSelectionActivity.this);
			helpDialog.getHelpContent().setText(getResources().getString(R.string.help_ggl));
			helpDialog.getCopyRight().setText(getResources().getString(R.string.copy_right));
			helpDialog.show();
			if(pow!=null)
			  pow.dismiss();
			break;
		default:
			break;
		}
		
	}
	
	/*分享*/
	private void share() {
		MyAsyncTask<ShareVo> myAsyncTask=new MyAsyncTask<ShareVo>(H_ScratchSelectionActivity.this,false) {
			@Override
			public ShareVo execInBackground(Void... params) throws Exception {
				// A response code of "1" selects the server's text and link.
				return RemoteImpl.getInstance().getShare("2");
			}
			
			@Override
			public void exception() {
				// On failure, the local ggl_share_content text is shared with no link.
				setShare(null, getString(R.string.ggl_share_content),0, null, null);
			}
			
			@Override
			public void after(ShareVo result) {
				if(result!=null && "1".equals(result.getCode())){
					setShare(null, result.getShare_content(),0, null,result.getShare_url());
				}else{
					setShare(null, getString(R.string.ggl_share_content),0, null, null);
				}
			}
		};
		myAsyncTask.execute();
	}
	
	
}
