/*
 * Shows one editable field whose purpose comes from the "field" extra: name, mail, hospital or
 * department. Each mode sets its own hint and title, fills in the value passed by the caller and
 * installs its own input handling. Name and mail modes return the typed text straight away as the
 * "info" result. Hospital mode searches the server as the user types. Department mode loads the
 * departments of hospId once, and tapping a list row copies its name into the field. On
 * completion, hospital and department modes query the server again, and they return a result with
 * the matching id only when a returned name equals the text exactly. If no name matches, they show
 * a short warning popup.
 */
package com.dorratro.studio.ui.activity.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseActivity;
import com.dorratro.doctor.adapter.DeptAdapter;
import com.dorratro.doctor.entity.login.BusinessHospitalsReturn;
import com.dorratro.doctor.entity.login.DeptReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;
import com.dorratro.doctor.utils.KeyBoardUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.adapter.StudioBusinessHospitalsAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @功能:填姓名等信息
 */

public class WriteInfoActivity extends BaseActivity {
	/**
	 * Rebuilt on every hospital search with the current keyword, and always backed by the shared
	 * dataList.
	 */
	private StudioBusinessHospitalsAdapter adapter;
	private DeptAdapter adapter2;
	@BindView(R.id.et_info)
	EditText et_info;
	@BindView(R.id.ll_nodata)
	LinearLayout llNodata;
	@BindView(R.id.lv_search)
	ListView listView;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_desc)
	TextView tv_desc;//邮箱格式错误时显示
	@BindView(R.id.csb_complete)
	CommonShapeButton csb_complete;
	@BindView(R.id.tv_line)
	TextView tv_line;
	@BindView(R.id.rl)
	View rl;
	/**
	 * Hospital results, refilled in place so that every adapter built over this list sees the new
	 * rows. Row taps index into this list.
	 */
	private List<BusinessHospitalsReturn.DataBean> dataList = new ArrayList<>();
	/**
	 * Department results for hospId, refilled in place before adapter2 is attached.
	 */
	private List<DeptReturn.DataBean> dataList2 = new ArrayList<>();
	/**
	 * Set from the "role" extra, true when it is absent. When false, the texts switch to
	 * institution wording and hospital queries add user_type=staff.
	 */
	private boolean isDoc;

	/**
	 * Possible values of the "field" extra. Any other value, including the default -1, skips every
	 * mode-specific setup.
	 */
	private static final int REQUEST_NAME = 1;
	private static final int REQUEST_MAIL = 2;
	private static final int REQUEST_HOSP = 3;
	private static final int REQUEST_DEPT = 4;
	private int field;
	/**
	 * Read from the intent in department mode. In hospital mode it is overwritten when a search
	 * result is tapped.
	 */
	private String hospId;//用于搜索科室

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_info);
		ButterKnife.bind(this);
		isDoc = getIntent().getBooleanExtra("role", true);//true为医生，false为机构人员

		field = getIntent().getIntExtra("field", -1);
		KeyBoardUtils.openKeybord(et_info, this);
		switch (field) {
			case REQUEST_NAME:
				et_info.setHint("请输入姓名");
				tv_title.setText("填写姓名");
				String old_name = getIntent().getStringExtra("name");
				if (!TextUtils.isEmpty(old_name)) {
					et_info.setText(old_name);
				}
				// LengthFilter caps input at 10 characters, and the watcher below shows a toast
				// once the length reaches 10. Typing the 10th character therefore already shows
				// the warning.
				et_info.setMaxEms(10);
				et_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
				// The watcher is added after the prefill, so a prefilled name of 10 or more
				// characters does not show the toast on open.
				et_info.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void afterTextChanged(Editable editable) {
						if (et_info.getText().toString().length() >= 10) {
							Toast toast = Toasty.normal(WriteInfoActivity.this, "姓名长度不能超过10个字");
							toast.show();
						}
					}
				});


				break;
			case REQUEST_MAIL:
				et_info.setHint("请输入邮箱");
				tv_title.setText("填写邮箱");
				String mail = getIntent().getStringExtra("mail");
				if (!TextUtils.isEmpty(mail)) {
					et_info.setText(mail);
				}
				et_info.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						// The button is enabled only for trimmed text that passes
						// Utils.isTrueEmail. Empty text disables it and hides the error, while
						// non-empty invalid text disables it and shows tv_desc. For example, "a@"
						// disables the button and shows the error.
						String info = et_info.getText().toString().trim();
						if (TextUtils.isEmpty(info)) {
							csb_complete.setEnabled(false);
							tv_desc.setVisibility(View.GONE);

						} else if (Utils.isTrueEmail(info)) {
							csb_complete.setEnabled(true);
							tv_desc.setVisibility(View.GONE);
						} else {
							csb_complete.setEnabled(false);
							tv_desc.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void afterTextChanged(Editable editable) {
						String info = et_info.getText().toString().trim();
						if (TextUtils.isEmpty(info)) {
							csb_complete.setEnabled(false);
							tv_desc.setVisibility(View.GONE);

						} else if (Utils.isTrueEmail(info)) {
							csb_complete.setEnabled(true);
							tv_desc.setVisibility(View.GONE);
						} else {
							csb_complete.setEnabled(false);
							tv_desc.setVisibility(View.VISIBLE);
						}
					}
				});


				break;
			case REQUEST_HOSP:
				et_info.setHint(isDoc ? "请填写您在卫生健康委注册的医院全称" : "请填写您所在机构全称");
				tv_title.setText(isDoc ? "添加医院名称" : "添加机构名称");
				// Hides the divider and shows the rl container, which is used by both the hospital
				// and department modes.
				tv_line.setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);

				String hosp = getIntent().getStringExtra("hosp_name");
				if (!TextUtils.isEmpty(hosp)) {
					et_info.setText(hosp);
				}
				et_info.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						// Any non-blank change starts a new search. Clearing the field starts
						// none, so the previous results stay on screen.
						if (et_info.getText().toString().trim().length() > 0) {
							queryBusinessHospitals();

						}
					}

					@Override
					public void afterTextChanged(Editable editable) {

					}
				});


				break;
			case REQUEST_DEPT:
				hospId = getIntent().getStringExtra("hospId");
				et_info.setHint("请输入科室名称");
				tv_title.setText("添加科室名称");
				tv_line.setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);

				String dept = getIntent().getStringExtra("dept_name");
				if (!TextUtils.isEmpty(dept)) {
					et_info.setText(dept);
				}
				// The adapter and the row-tap handler are set before queryDept starts, and its
				// response then fills dataList2 and attaches adapter2.
				initData();
				initListener();
				queryDept();

				break;
		}

		// Moves the cursor after any prefilled text. When there is no prefill, this is position 0.
		et_info.setSelection(et_info.getText().toString().length());
	}

	private void initData() {
		adapter2 = new DeptAdapter(this, dataList2);
		listView.setAdapter(adapter);

	}

	private void initListener() {
		listView.setOnItemClickListener((adapterView, view, i, l) -> {
			et_info.setText(dataList2.get(i).name);
			et_info.setSelection(et_info.getText().toString().length());
			KeyBoardUtils.closeKeybord(et_info, this);

		});
	}

	private void queryDept() {
		// Passes an empty first argument together with hospId. Null or empty data hides the list
		// and shows the no-data view instead.
		fromNetwork.queryDept("", hospId)
				.compose(new RxActivityHelper<DeptReturn>().ioMain(this, false))
				.subscribe(new MySubscribe<DeptReturn>(this, false) {
					@Override
					protected void success(DeptReturn dr) {
						if (dr.data != null && dr.data.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							llNodata.setVisibility(View.GONE);
							dataList2.clear();
							dataList2.addAll(dr.data);
							listView.setAdapter(adapter2);
						} else {
							listView.setVisibility(View.GONE);
							llNodata.setVisibility(View.VISIBLE);

						}
					}
				});
	}

	private void queryBusinessHospitals() {
		//按输入的关键字搜索医院
		adapter = new StudioBusinessHospitalsAdapter(WriteInfoActivity.this, dataList, et_info.getText().toString().trim());
		listView.setAdapter(adapter);
		et_info.setFocusable(true);
		et_info.setFocusableInTouchMode(true);
		et_info.requestFocus();

		HashMap<String, Object> map1 = new HashMap<>();
		map1.put("keyword", et_info.getText().toString().trim());
		if (!isDoc) {
			map1.put("user_type", "staff");
		}

		// Each keystroke sends its own request, and the response that arrives last decides which
		// rows are shown.
		fromNetwork.queryBusinessHospitals(map1)
				.compose(new RxActivityHelper<BusinessHospitalsReturn>().ioMain(this, false))
				.subscribe(new MySubscribe<BusinessHospitalsReturn>(this, false) {
					@Override
					protected void success(BusinessHospitalsReturn bhr) {
						if (bhr.data != null && bhr.data.size() > 0) {
							listView.setVisibility(View.VISIBLE);
							llNodata.setVisibility(View.GONE);
							dataList.clear();
							dataList.addAll(bhr.data);
							adapter.notifyDataSetChanged();
						} else {
							listView.setVisibility(View.GONE);
							llNodata.setVisibility(View.VISIBLE);
						}
					}
				});

		// The tap handler is reinstalled on each search. Setting the chosen name fires the text
		// watcher, which runs one more search for that exact name, and hospId keeps the id of the
		// tapped row.
		listView.setOnItemClickListener((adapterView, view, i, l) -> {
			et_info.setText(dataList.get(i).name);
			et_info.setSelection(et_info.getText().toString().length());
			hospId = dataList.get(i).id;
			KeyBoardUtils.closeKeybord(et_info, this);

		});
	}

	@OnClick({R.id.rl_back, R.id.csb_complete, R.id.et_info})
	public void click(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				KeyBoardUtils.closeKeybord(et_info, this);
				finish();
				break;
			case R.id.csb_complete:
				String text = et_info.getText().toString();
				// Only a zero-length string is rejected, so text made only of spaces passes this
				// check.
				if (TextUtils.isEmpty(text)) {
					Toast toast = Toast.makeText(this, "填写信息不能为空", Toast.LENGTH_SHORT);
					toast.show();
					return;
				}


				// Hospital and department modes finish only from their server callbacks, and only
				// when a name matches. Name and mail modes return the raw text at once.
				if (field == REQUEST_HOSP || field == REQUEST_DEPT) {
					if (field == REQUEST_HOSP) {
						checkHospital();
					}

					if (field == REQUEST_DEPT) {
						checkDept();
					}
				} else {
					// The result intent carries its extras back to the caller. The typed text goes
					// under "info".
					Intent data = new Intent(this, BaseProfileActivity.class);
					data.putExtra("info", text);
					setResult(RESULT_OK, data);
					KeyBoardUtils.closeKeybord(et_info, this);
					finish();
				}
				break;
			case R.id.et_info:
				KeyBoardUtils.openKeybord(et_info, this);
				break;
		}

	}

	private void checkDept() {

		// Fetches the full department list for hospId again and compares each name with the
		// untrimmed text using exact, case-sensitive equals. The first match finishes with its
		// deptId, and no match or an empty list shows the popup.
		fromNetwork.queryDept("", hospId)
				.compose(new RxActivityHelper<DeptReturn>().ioMain(this, false))
				.subscribe(new MySubscribe<DeptReturn>(this, false) {
					@Override
					protected void success(DeptReturn dr) {
						if (dr.data != null && dr.data.size() > 0) {
							for (DeptReturn.DataBean db : dr.data) {
								if (db.name.equals(et_info.getText().toString())) {
									Intent data = new Intent(WriteInfoActivity.this, BaseProfileActivity.class);
									data.putExtra("info", et_info.getText().toString());
									data.putExtra("deptId", db.id);
									setResult(RESULT_OK, data);
									KeyBoardUtils.closeKeybord(et_info, WriteInfoActivity.this);
									finish();
									return;
								}
							}

							showErrorWindow();

						} else {
							showErrorWindow();

						}
					}
				});
	}

	private void checkHospital() {
		// The search uses the trimmed text, but the matching below compares names against the
		// untrimmed text.
		HashMap<String, Object> map1 = new HashMap<>();
		map1.put("keyword", et_info.getText().toString().trim());
		if (!isDoc) {
			map1.put("user_type", "staff");
		}


		//需要校验输入的信息
		fromNetwork.queryBusinessHospitals(map1)
				.compose(new RxActivityHelper<BusinessHospitalsReturn>().ioMain(this, false))
				.subscribe(new MySubscribe<BusinessHospitalsReturn>(this, false) {
					@Override
					protected void success(BusinessHospitalsReturn bhr) {
						// A single result must equal the text exactly. If the only result is a
						// different name, for example a branch whose name contains the keyword,
						// the else branch shows the popup. With several results, the first exact
						// match supplies hospId.
						if (bhr.data != null && bhr.data.size() == 1 && bhr.data.get(0).name.equals(et_info.getText().toString())) {
							Intent data = new Intent(WriteInfoActivity.this, BaseProfileActivity.class);
							data.putExtra("info", et_info.getText().toString());
							data.putExtra("hospId", bhr.data.get(0).id);
							setResult(RESULT_OK, data);
							KeyBoardUtils.closeKeybord(et_info, WriteInfoActivity.this);
							finish();
						} else if (bhr.data != null && bhr.data.size() > 1) {
							for (BusinessHospitalsReturn.DataBean db : bhr.data) {
								if (db.name.equals(et_info.getText().toString())) {
									Intent data = new Intent(WriteInfoActivity.this, BaseProfileActivity.class);
									data.putExtra("info", et_info.getText().toString());
									data.putExtra("hospId", db.id);
									setResult(RESULT_OK, data);
									KeyBoardUtils.closeKeybord(et_info, WriteInfoActivity.this);
									finish();
									return;
								}
							}

							showErrorWindow();
						} else {
							showErrorWindow();

						}


					}

				});
	}

	private PopupWindow window;

	/**
	 * The popup is built once, as a 153dp square. Its message is chosen from field at creation
	 * time, and field is set only in onCreate. Each call shows the popup and posts a dismiss 1500
	 * ms later.
	 */
	private void showErrorWindow() {
		if (window == null) {
			window = new PopupWindow(Utils.dp2px(WriteInfoActivity.this, 153.0F), Utils.dp2px(WriteInfoActivity.this, 153.0F));
			View v = LayoutInflater.from(WriteInfoActivity.this).inflate(R.layout.dialog_warning, null);
			TextView tv = v.findViewById(R.id.tv_warning);
			tv.setText(field == 3 ? "医院不存在" : "科室不存在");

			window.setContentView(v);
			window.setBackgroundDrawable(new ColorDrawable());
			window.setOutsideTouchable(false);
			window.setFocusable(false);
		}
		window.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		new Handler().postDelayed(() -> {
			// The popup may already be closed when the delayed dismiss runs, so dismiss is called
			// only while the window is showing.
			if (window != null && window.isShowing()) {
				window.dismiss();
			}
		}, 1500L);


	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both keyboard helpers run on destroy, so the soft keyboard opened in onCreate is hidden
		// when the screen closes.
		KeyBoardUtils.closeKeybord(et_info, this);

		KeyBoardUtils.hideInputForce(this);
	}
}
