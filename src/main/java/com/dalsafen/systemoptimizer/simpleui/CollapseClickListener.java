/*
 * Click handler that collapses the activity's expanded state: only when currentPage is 1 does it
 * hide expandedPanel, show the down arrow and move the pager back to page 0. On any other page it
 * does nothing.
 */
package com.dalsafen.systemoptimizer.simpleui;

import android.view.View;

import avee.app.android.cleaner.R;

class CollapseClickListener implements View.OnClickListener {
  final MenuPlacerActivity activity;

  CollapseClickListener(MenuPlacerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if(this.activity.currentPage == 1)
    {
      this.activity.expandedPanel.setVisibility(View.INVISIBLE);
      this.activity.arrowImage.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this.activity, R.drawable.down));
      this.activity.currentPage = 0;
      this.activity.viewPager.setCurrentItem(this.activity.currentPage);
    }
  }
}
