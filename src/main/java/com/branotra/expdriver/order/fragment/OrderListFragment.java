/*
 * A screen of order lists as a three-tab ViewPager: 进行中, 已完成 and 已取消, each a BaseOrderFragment
 * created with codes 1, 2 and 4. initView fills the title and fragment lists and wraps them in a
 * FragmentPagerAdapter that reads both lists by index, then links the TabLayout to the pager.
 * setUserVisibleHint reads a stored perfect_order_switch flag; when the fragment becomes visible
 * with the flag set, it jumps to the first tab and clears the flag.
 */
package com.branotra.expdriver.order.fragment;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branotra.expdriver.common.base.BaseFragment;
import com.branotra.expdriver.common.event.SampleCallback;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.order.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements SampleCallback {

    private TextView titles;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * titleList and fragments must stay the same length and order, because the page count comes
     * from fragments while each tab label is looked up in titleList at the same index.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public static OrderListFragment newInstance(){
        return new OrderListFragment();
    }
    @Override
    public int onBindLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored back as false after use, so each time it is set the jump to tab 0
        // happens only once.
        Boolean perfectOrderSwitch = (Boolean) SPUtil.get("perfect_order_switch", false);
        if (isVisibleToUser && perfectOrderSwitch){
            mViewPager.setCurrentItem(0);
            SPUtil.put("perfect_order_switch",false);
        }
    }

    @Override
    public void initView(View view) {

        titles =(TextView) view.findViewById(R.id.titles);
        mTabLayout =(TabLayout) view.findViewById(R.id.mTabLayout);
        mViewPager =(ViewPager) view.findViewById(R.id.mViewPager);

        // The title order must match the fragment order below: index 0 is 进行中 with code 1, index 1
        // is 已完成 with code 2, and index 2 is 已取消 with code 4.
        titleList.add("进行中");
        titleList.add("已完成");
        titleList.add("已取消");

        fragments.add(BaseOrderFragment.newInstance(1));
        fragments.add(BaseOrderFragment.newInstance(2));
        fragments.add(BaseOrderFragment.newInstance(4));

        // Sets the tab touch ripple to the white color resource.
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.white)));

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };

        mViewPager.setAdapter(fragmentPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive once it is created, so switching
        // tabs never rebuilds a list fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tabs take their labels from getPageTitle, so titleList supplies the text, and
        // selecting a tab moves the pager.
        mTabLayout.setupWithViewPager(mViewPager);


    }

    @Override
    public void onButtonClicked() {
        Log.e("321231332112","111");
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }
}
