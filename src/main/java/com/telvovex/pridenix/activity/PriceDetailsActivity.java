/*
 * Loads one prize's details for the "id" intent extra through LoadNetDataTask and fills the detail
 * views, turning numeric status and pickup-type codes into labels. init binds the views and wires
 * the title's right text to share a message that names the prize. prizeName is set from the loaded
 * result.
 */
package com.telvovex.pridenix.activity;

import net.tsz.afinal.FinalBitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvovex.pridenix.beans.PrizeDetailVo;
import com.telvovex.pridenix.dao.http.ConnectionUtil;
import com.telvovex.pridenix.dao.imp.RemoteImpl;
import com.telvovex.pridenix.util.TextUtil;
import com.yuncai.pridenix.R;

public class PriceDetailsActivity extends ShareAbstractActivity {
	private ImageView priceImg;
	private TextView priceIntro, priceTime, priceState, priceMode, contact,
			phone, address, weekTime, remark;
	private String id;
	private Bitmap bitmap;
	private FinalBitmap finalBitmap;
	private String prizeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(getString(R.string.title_getprize));
		titleRightText.setText("分享");
		titleRightText.setTextColor(getResources().getColor(R.color.black));
		finalBitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
		// One default image is decoded once and passed to FinalBitmap as both the loading and the
		// failure placeholder.
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.defaultimg_list_img1);
		// The layout is set before init, because init looks up its views with findViewById.
		setContentView(R.layout.activity_pricedetail);
		id = getIntent().getStringExtra("id");

		init();
		loadData();

	}

	private void loadData() {
		LoadNetDataTask<PrizeDetailVo> dataTask = new LoadNetDataTask<PrizeDetailVo>() {

			@Override
			public void setView(PrizeDetailVo result) {
				// The image URL is ConnectionUtil.localUrl followed by the path from the result.
				finalBitmap.display(priceImg, ConnectionUtil.localUrl + result.getImg(), bitmap,
						bitmap);
				prizeName = result.getName();

				priceIntro.setText(result.getName());
				priceTime.setText("有效期：" + result.getCreate_time() + "至"
						+ result.getEnd_time());
				contact.setText("联系人：" + result.getAddressee());
				phone.setText("电话：" + result.getTel());
				address.setText("地址：" + result.getAddress());
				weekTime.setText("领奖时间：" + result.getTime());
				remark.setText("备注：" + result.getRemark());

				// Status 1 is unclaimed, 2 claimed, 3 being claimed and 4 expired. Any other value
				// leaves priceState's text unchanged.
				switch (Integer.parseInt(result.getStatus())) {
				case 1:
					priceState.setText("未领取");
					break;
				case 2:
					priceState.setText("已领取");
					break;
				case 3:
					priceState.setText("领取中");
					break;
				case 4:
					priceState.setText("已过期");
					break;
				default:
					break;
				}

				String lingQu = result.getLingqu_type();
				// An empty pickup type becomes "0", which falls to the default case and hides
				// priceMode. Type 1 shows on-site pickup and type 2 shows home delivery.
				if (TextUtil.IsEmpty(lingQu)) {
					lingQu = "0";
				}
				switch (Integer.parseInt(lingQu)) {
				case 1:
					priceMode.setVisibility(View.VISIBLE);
					priceMode.setText("现场领取");
					break;
				case 2:
					priceMode.setVisibility(View.VISIBLE);
					priceMode.setText("快递到家");
					break;
				default:
					priceMode.setVisibility(View.GONE);
					break;
				}
			}

			@Override
			public PrizeDetailVo loadFromCache() throws Exception {
				return null;
			}

			@Override
			public PrizeDetailVo execInBackground(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getPrizrDetail(id);
			}
		};
		dataTask.loadData();
	}

	@Override
	public void init() {
		priceImg = (ImageView) findViewById(R.id.iv_price_detail);
		priceIntro = (TextView) findViewById(R.id.tv_pricedetail_intro);
		priceTime = (TextView) findViewById(R.id.tv_pricedetail_time);
		priceState = (TextView) findViewById(R.id.tv_pricedetail_state);
		priceMode = (TextView) findViewById(R.id.tv_pricedetail_mode);
		contact = (TextView) findViewById(R.id.tv_pricedetail_contacts);
		phone = (TextView) findViewById(R.id.tv_pricedetail_phone);
		address = (TextView) findViewById(R.id.tv_pricedetail_address);
		weekTime = (TextView) findViewById(R.id.tv_pricedetail_weektime);
		remark = (TextView) findViewById(R.id.tv_pricedetail_remark);
		titleRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share message embeds prizeName, which is set when the detail data is shown.
				setShare2("伙伴们！我在云彩app里中奖啦！奖品 "+prizeName+"，快跟我一起加入云彩，赢好礼吧！", true, false, null);
			}
		});
	}
}
