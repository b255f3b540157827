package com.evnoza.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnoza.app.agreement.R;
import com.evnoza.payment.Product;
import com.evnoza.payment.ProductCatalog;
import com.dorvefen.slidingmenu.ranking.BaseFragment;

import java.util.List;

/**
 * Buying gold: six packages from ProductCatalog, each paid through the payment SDK. The answer
 * goes to GoldCoinsPayResultHandler, which checks the signature and then reports the payment (T13).
 */
public class GoldCoinsFragment extends BaseFragment {
	static String payTag = "GoldCoinsFragment";
	Activity activity;
	/** Gold of the package being paid, sent as "gold" with T13. */
	String orderDesc;
	/** Price in yuan of the package being paid, sent as "money" with T13. */
	String totalFee;
	Handler rechargeHandler = new RechargeResultHandler(this);
	List products;
	private Handler payHandler = new GoldCoinsPayResultHandler(this);
	private ProgressDialog progressDialog;
	private Button backButton;
	private Button goButton;
	private Button[] payButtons;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recharge, null);
		((TextView) view.findViewById(R.id.top_title)).setText("我的金币");
		backButton = (Button) view.findViewById(R.id.back);
		goButton = (Button) view.findViewById(R.id.go);
		goButton.setBackgroundResource(R.drawable.square_btn);
		payButtons = new Button[] { (Button) view.findViewById(R.id.pay1),
				(Button) view.findViewById(R.id.pay2),
				(Button) view.findViewById(R.id.pay3),
				(Button) view.findViewById(R.id.pay4),
				(Button) view.findViewById(R.id.pay5),
				(Button) view.findViewById(R.id.pay6) };
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		products = new ProductCatalog().getProducts();
		PayClickListener clickListener = new PayClickListener(this);
		backButton.setOnClickListener(clickListener);
		goButton.setOnClickListener(clickListener);
		for (int i = 0; i < payButtons.length; i++) {
			payButtons[i].setText(((Product) products.get(i)).displayText);
			payButtons[i].setOnClickListener(clickListener);
		}
	}

	/**
	 * Pays one package. The order carries no partner key or signature: the tree holds none.
	 */
	void startPay(Product product) {
		orderDesc = product.coinCount;
		totalFee = product.price;
		String orderInfo = "out_trade_no=\"" + System.currentTimeMillis()
				+ "\"&subject=\"" + product.displayName + "\"&body=\""
				+ product.displayText + "\"&total_fee=\"" + product.price + "\"";
		progressDialog = ProgressDialog.show(activity, null, "正在支付...", true);
		new Thread(new PayRunnable(this, orderInfo, payHandler)).start();
	}

	void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
