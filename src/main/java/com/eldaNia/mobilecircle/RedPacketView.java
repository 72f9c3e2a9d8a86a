/*
 * A launcher window form for sending red packets: it inflates its layout, sets labels and visible
 * rows by packet type, and wires listener classes that read and write its package-private fields.
 * The two watchers keep the displayed total in step with the count and amount fields. The send
 * listener checks the balance and inputs, then calls sendRedPacket. sendRedPacket shows a progress
 * dialog and posts the request through FriendsService. Type 1 charges a per-packet amount times
 * the count, type 2 is a single packet, and type 3 takes a total amount for several packets plus a
 * message.
 */
package com.eldaNia.mobilecircle;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaNia.QQBaseInfo;
import com.eldaNia.R;
import com.eldaNia.control.BaseControl;
import com.eldaNia.mobilecircle.callbacks.FriendsService;
import com.mobilewindowcenter.Setting;
import com.mobilewindowlib.data.UserInfo;

public class RedPacketView extends BaseControl {
	private View rootView;
	com.eldaNia.mobilecircle.tool.Callback listener;
	// 红包个数EditText
	EditText numberInput;
	// 红包总金豆数EditText
	EditText beanInput;
	TextView beanNumText;
	private TextView recoveryText;

	// 发送按钮
	Button sendButton;
	com.eldaNia.mobilecircle.tool.ProgressHelper progressDialog;
	private TextView needCoinsText;
	private TextView tipText;
	private EditText messageInput;
	private TextView titleText;
	private RelativeLayout numberLayout;
	private TextView beanLabel;
	/**
	 * packetType picks the form layout, and only 1, 2 and 3 change the UI. packetCount is shared
	 * with the listeners, which overwrite it from the inputs.
	 */
	int packetType = 1;
	String message = "";
	int packetCount = 1;
	private UserInfo userInfo;
	Context context;
	private String userName;
	QQBaseInfo baseInfo;

	/**
	 * Builds a type 1 form with no QQBaseInfo, so its send request carries an empty id.
	 */
	public RedPacketView(Context context, AbsoluteLayout.LayoutParams p) {
		super(context);
		this.context = context;
		setBackEnabled(true);
		setLayoutParams(p);

		// initViews must run before addView and updateLayout, because both use rootView.
		initViews();

		this.addView(rootView);
		updateLayout(p);

	}

	/**
	 * packetType is assigned before initViews because the layout branches on it.
	 */
	public RedPacketView(Context context, AbsoluteLayout.LayoutParams p, int packetType,
			QQBaseInfo baseInfo) {
		super(context);
		this.context = context;
		this.baseInfo = baseInfo;
		setBackEnabled(true);
		this.packetType = packetType;
		setLayoutParams(p);

		initViews();

		this.addView(rootView);
		updateLayout(p);

	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams p) {
		this.setLayoutParams(p);

		// currentParams keeps a copy of the params, and the root view fills the whole control from
		// 0,0.
		currentParams = Setting.cloneParams(p);
		rootView.setLayoutParams(Setting.createLayoutParams(0, 0, p.width, p.height));

	}

	private void initViews() {
		rootView = LinearLayout.inflate(context, R.layout.red_packet_layout,
				null);

		numberInput = (EditText) rootView.findViewById(R.id.et_number_input);
		recoveryText = (TextView) rootView.findViewById(R.id.tv_redbag_recovery);

		beanInput = (EditText) rootView.findViewById(R.id.et_bean_input);
		beanNumText = (TextView) rootView.findViewById(R.id.tv_bean_num);
		sendButton = (Button) rootView.findViewById(R.id.btn_send_red_packet);

		needCoinsText = (TextView) rootView.findViewById(R.id.need_coins);
		tipText = (TextView) rootView.findViewById(R.id.tv_tip);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		messageInput = (EditText) rootView.findViewById(R.id.et_message);
		//type = 3:金豆
		beanLabel = (TextView) rootView.findViewById(R.id.tv_bean);
		numberLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_redpacket_num);
		// Type 1 shows the tip and hides the message box; types 2 and 3 show the message box
		// instead. Any other type leaves the layout defaults.
		if (1 == packetType) {
			tipText.setVisibility(View.VISIBLE);
			messageInput.setVisibility(View.GONE);
			beanLabel.setText(context.getString(R.string.red_packets_number));
			sendButton
					.setText(context.getString(R.string.red_packets_order_fans));
			titleText.setText(context.getString(R.string.red_packets_name));
		} else if (3 == packetType || 2 == packetType) {
			tipText.setVisibility(View.GONE);
			messageInput.setVisibility(View.VISIBLE);
			beanLabel.setText(context.getString(R.string.magicbean));
			sendButton.setText(context.getString(R.string.send_red_packet));
			titleText.setText(context.getString(R.string.send_red_packet));
		}
		// Type 2 hides the count row but keeps its space, since INVISIBLE still takes part in
		// layout.
		if (2 == packetType) {
			numberLayout.setVisibility(View.INVISIBLE);
		} else {
			numberLayout.setVisibility(View.VISIBLE);
		}

		beanInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		numberInput.setGravity(Gravity.RIGHT);
		// User info is read once here, and sendRedPacket later takes the user name from it.
		userInfo = Setting.getUserInfo(context);
		bindListeners();
	}

	/**
	 * Each listener receives this view and works directly on its fields.
	 */
	private void bindListeners() {
		recoveryText
				.setOnClickListener(new RedPacketAboutClickListener(this));
		needCoinsText
				.setOnClickListener(new RedPacketRulesClickListener(this));
		sendButton.setOnClickListener(new RedPacketSendClickListener(this));

		numberInput.addTextChangedListener(new RedPacketNumberWatcher(this));
		beanInput.addTextChangedListener(new RedPacketBeanWatcher(this));
	}

	/**
	 * Called by the send listener after its checks; it rereads count and amount from the inputs
	 * rather than relying on earlier values.
	 */
	final void sendRedPacket() {
		if (2 == packetType) {
			packetCount = 1;
		} else {
			packetCount = com.mobilewindowlib.mobiletool.ParseUtils.toInt(numberInput
					.getText().toString().trim());
		}
		String tempBeanNum = beanInput.getText().toString().trim();
		int tempBeanNumber = com.mobilewindowlib.mobiletool.ParseUtils
				.toInt(tempBeanNum);
		int tempType = 0;
		// Types 1 and 2 send tempType 1 with amount times count. For type 1, 5 beans and 4 packets
		// send 20; type 2 has count 1, so it sends the amount itself.
		if (1 == packetType || 2 == packetType) {
			tempType = 1;
			tempBeanNumber = tempBeanNumber * packetCount;
		}
		// For type 3 with more than one packet, the total must exceed twice the count. For
		// example, 10 packets need at least 21 beans, or a rule toast shows and nothing is sent.
		if(3 == packetType && tempBeanNumber <= packetCount * 2 && packetCount != 1){
			com.mobilewindowlib.mobiletool.ToastUtils.show(R.string.qq_redbag_rule);
			return;
		}
		// If user info was null, userName keeps its earlier value, which is null on the first
		// send.
		if (userInfo != null) {
			userName = userInfo.UserName;
		}
		if (3 == packetType || 2 == packetType) {
			message = messageInput.getText().toString().trim();
		} else {
			message = "";
		}
		// The progress dialog is created on the first send and reused afterwards;
		// SendRedPacketCallback receives the result.
		if (progressDialog == null) {
			progressDialog = new com.eldaNia.mobilecircle.tool.ProgressHelper();
		}
		progressDialog.show(context, true);
		// The baseInfo id is sent when baseInfo is present, otherwise an empty string.
		FriendsService.sendRedPacket(context, userName, packetCount, tempBeanNumber,
				message, tempType, packetType,
				baseInfo == null ? "" : baseInfo.getId(),
				new SendRedPacketCallback(this));
	}

	@Override
	public void onBackPressed() {
		// The first back press only shows a toast and sets backPressed; the second closes the
		// window and drops the view references and the progress dialog.
		if (backPressed) {
			close();
			rootView = null;
			numberInput = null;
			beanInput = null;
			beanNumText = null;
			sendButton = null;
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			needCoinsText = null;
			tipText = null;
			messageInput = null;
			titleText = null;
			numberLayout = null;
			beanLabel = null;
			recoveryText = null;

		} else {
			com.mobilewindowlib.mobiletool.ToastUtils.show(R.string.wnd_back_again);
			backPressed = true;
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		// On close, any pending SendRedPacket work in FriendsService is flushed under the current
		// user's name.
		if (FriendsService.hasPending(context, "SendRedPacket")) {
			FriendsService.flushPending(context,
					com.eldaNia.Setting.getUserInfo(context).UserName, "SendRedPacket");
		}
	}

	
	public void setListener(com.eldaNia.mobilecircle.tool.Callback listener) {
		this.listener = listener;
	}
}
