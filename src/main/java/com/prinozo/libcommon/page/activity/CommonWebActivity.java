/*
 * Opening the activity takes two string extras. onCreate fills the title bar, sets up the WebView
 * and loads the page. Both the back icon and the system back key go through onBackPressed.
 */
package com.prinozo.libcommon.page.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prinozo.libcommon.R;

/**
 * Shows the web page of a chat card (report, article, link): the "url" extra in a WebView under
 * the "title" extra; back leaves the page's history first.
 */
public class CommonWebActivity extends AppCompatActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.tv_common_web_title)).setText(title == null ? "" : title);
		findViewById(R.id.iv_common_web_back).setOnClickListener(v -> onBackPressed());
		webView = findViewById(R.id.common_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// A missing or empty url leaves the WebView blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
