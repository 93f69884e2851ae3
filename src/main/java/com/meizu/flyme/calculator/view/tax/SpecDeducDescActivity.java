/*
 * Shows a fixed description page by reading the spec_deduc_desc.html asset into a string and
 * rendering it in a WebView, under an action bar with a back arrow and the pit_spec_deduc_desc
 * title.
 */
package com.meizu.flyme.calculator.view.tax;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.meizu.flyme.calculator.util.CalculatorUtils;
import com.meizu.flyme.calculator.util.WindowUtils;
import com.ruiwei.rv.calculator.R;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

public class SpecDeducDescActivity extends AppCompatActivity {

  WebView contentView;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.spec_deduc_desc);
    setupActionBar();
    initView();
    WindowUtils.setStatusBarStyle(getWindow());
  }

  private void initView() {
    contentView = findViewById(R.id.content_webview);
    String content = CalculatorUtils.readAssetText(getApplicationContext(), "spec_deduc_desc.html");
    // The page is loaded from a string with a null base URL and declared as UTF-8 HTML.
    contentView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    // The WebView background is set to the button pad colour. Only the vertical scroll bar is
    // hidden; scrolling itself still works.
    contentView.setBackgroundColor(getResources().getColor(R.color.btn_pad_bg_color));
    contentView.setVerticalScrollBarEnabled(false);
  }

  private void setupActionBar() {
    final ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.clearAllTabs();
      ab.setCustomView(null);
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeAsUpIndicator(com.meizu.common.R.drawable.mz_titlebar_ic_back_light);
      ab.setDisplayShowTitleEnabled(true);
      ab.setEmbeddedTabsEnabled(false);
      ab.setTitle(R.string.pit_spec_deduc_desc);
    }
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    // The back arrow behaves like the back key.
    if (item.getItemId() == android.R.id.home) onBackPressed();
    return super.onOptionsItemSelected(item);
  }

}
