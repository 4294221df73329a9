/*
 * Page-change listener for the guide screen's ViewPager; all three callbacks have empty bodies, so
 * paging through the guide triggers nothing here.
 */
package com.torbevio.video.ui.main;

final class GuidePageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final GuideViewUi ui;

    GuidePageChangeListener(GuideViewUi guideviewui)
    {
        ui = guideviewui;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
    }
}
