/*
 * Shows a subscription screen for one item whose title, industry, price and picture name arrive as
 * intent extras, and lets the user pick a quantity with plus and minus buttons. onCreate must call
 * initview before initdata, because initdata writes into the views and uses the image loader that
 * initview looks up and sets up. The chosen quantity lives in the field i. Each add or reduce
 * click recomputes the total as i times the price truncated to an int, and the buy button shows
 * that total in a toast.
 */
package com.pelvitec.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bavariama.base.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.alrono.app.R;

/**
 * 认购的activity
 */
public class BuyActivity extends Activity implements View.OnClickListener {
	private ImageView buy_iv_add, buy_iv_reduce, iv_nomal_detail;
	private TextView buy_pro_detail_title, buy_pro_detail_industry, buy_price,
			buy_leftaccount, buy_totalaccount, buy_totalprice;
	private Button bt_buynow;
	/**
	 * Selected quantity; it starts at 0, and onClick keeps it between 0 and the remaining count
	 * shown in buy_leftaccount.
	 */
	private int i = 0;
	private String title, price, industry, picUrl;
	private DisplayImageOptions options = null;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_activity);

		AppUtils.BackTitle(this, "认购");

		initview();
		initdata();
	}

	private void initdata() {
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			price = intent.getStringExtra("price");
			industry = intent.getStringExtra("industry");
			picUrl = intent.getStringExtra("pic");
			buy_pro_detail_title.setText(title);
			buy_pro_detail_industry.setText(industry);
			buy_price.setText(price);
			buy_totalaccount.setText(i + "");
			buy_totalprice.setText("0");
			// The picture name from the intent is appended to a fixed upload path on the server;
			// the quantity and total start at 0 to match i.
			imageLoader.displayImage("http://203.0.113.10:8001/files/upload/" + picUrl, iv_nomal_detail, options);
		}
	}

	private void initview() {

		AppUtils.BackTitle(this, "认购");

		options = AppUtils.getBigRectOptions();
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is set up with the default configuration
		// only the first time, and later screens skip init.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		}
		iv_nomal_detail = (ImageView) findViewById(R.id.iv_nomal_detail);
		buy_pro_detail_industry = (TextView) findViewById(R.id.buy_pro_detail_industry);
		buy_price = (TextView) findViewById(R.id.buy_price);
		buy_pro_detail_title = (TextView) findViewById(R.id.buy_pro_detail_title);
		buy_leftaccount = (TextView) findViewById(R.id.buy_leftaccount);
		buy_totalaccount = (TextView) findViewById(R.id.buy_totalaccount);
		buy_totalprice = (TextView) findViewById(R.id.buy_totalprice);
		buy_iv_add = (ImageView) findViewById(R.id.buy_iv_add);
		buy_iv_reduce = (ImageView) findViewById(R.id.buy_iv_reduce);
		bt_buynow = (Button) findViewById(R.id.bt_buynow);

		buy_iv_add.setOnClickListener(this);
		buy_iv_reduce.setOnClickListener(this);
		bt_buynow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read from the text of buy_leftaccount on every click; a value such as "12.0" is
		// truncated to 12, and non-numeric text throws NumberFormatException.
		int leftcount = (int) Float.parseFloat(buy_leftaccount.getText()
				.toString());
		switch (v.getId()) {
			case R.id.buy_iv_add :

				i++;
				// Caps the quantity at the remaining count: with 3 left, clicking add at 3 raises
				// i to 4 and then sets it back to 3.
				if (i > leftcount) {
					i = leftcount;
				}
				int j = (int) Float.parseFloat(buy_totalaccount.getText()
						.toString());
				// The price is truncated to an int, so a price of "9.9" counts as 9, and a
				// quantity of 3 gives a total of 27.
				int tprice1 = (int) Float.parseFloat(price);
				int mprice1 = i * tprice1;
				buy_totalaccount.setText(i + "");
				buy_totalprice.setText(mprice1 + "");
				break;
			case R.id.buy_iv_reduce :
				// Keeps the quantity from going below 0.
				if (i > 0) {
					i--;
				}
				int k = (int) Float.parseFloat(buy_totalaccount.getText()
						.toString());
				int tprice = (int) Float.parseFloat(price);
				int mprice = i * tprice;
				buy_totalaccount.setText(i + "");
				buy_totalprice.setText(mprice + "");
				break;

			case R.id.bt_buynow :
				int tcount = (int) Float.parseFloat(buy_totalaccount.getText()
						.toString());
				// Uses the displayed quantity rather than i; both hold the same value because each
				// add or reduce writes i into buy_totalaccount.
				int tsprice = (int) Float.parseFloat(price);
				int msprice = tcount * tsprice;
				Toast.makeText(this, msprice + "", Toast.LENGTH_LONG).show();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
