/*
 * Keeps WhatsAppMediaContent in step with the media ViewPager. On each page change it records the
 * page index and sets the shared select-all checkbox from that page's list. The box is cleared and
 * hidden when the page has no adapter or no files, and it is shown checked only when every row is
 * selected. Scroll callbacks do nothing.
 */
package com.dalsafen.systemoptimizer;

import android.support.v4.view.ViewPager;
import android.view.View;

class MediaPageChangeListener implements ViewPager.OnPageChangeListener {
    final WhatsAppMediaContent content;

    MediaPageChangeListener(final WhatsAppMediaContent whatsAppMediaContent) {
        super();
        this.content = whatsAppMediaContent;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
    
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // This is stored before the lookup, so currentPage changes even when the rest of the
        // method fails.
        this.content.currentPage = position;
        try {
            // Any exception in this lookup lands in the catch below, which clears and hides the
            // box.
            final WhatsAppMediaFragment page = (WhatsAppMediaFragment)this.content.pagerAdapter.getFragment(position);
            if (page == null || page.listView == null || page.listView.getAdapter() == null) {
                page.updateEmptyView();
                this.content.selectAllBox.setChecked(false);
                this.content.selectAllBox.setVisibility(View.GONE);
            }
            else if (((WhatsAppAdapter)page.listView.getAdapter()).getFiles() == null || ((WhatsAppAdapter)page.listView.getAdapter()).getFiles().size() <= 0) {
                page.updateEmptyView();
                this.content.selectAllBox.setChecked(false);
                this.content.selectAllBox.setVisibility(View.GONE);
            }
            else if (((WhatsAppAdapter)page.listView.getAdapter()).selectedCount == ((WhatsAppAdapter)page.listView.getAdapter()).getCount()) {
                this.content.selectAllBox.setVisibility(View.VISIBLE);
                this.content.selectAllBox.setChecked(true);
            }
            else {
                this.content.selectAllBox.setVisibility(View.VISIBLE);
                this.content.selectAllBox.setChecked(false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            this.content.selectAllBox.setChecked(false);
            this.content.selectAllBox.setVisibility(View.GONE);
        }
    }
}
