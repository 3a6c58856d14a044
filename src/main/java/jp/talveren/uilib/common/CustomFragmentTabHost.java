package jp.talveren.uilib.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.ArrayList;

import unnamed.EmptyTabContentFactory;

/**
 * TabHost whose tabs hold fragments: the fragment of the current tab is attached in the container
 * given to setup, under the tab's tag, and the fragments of the other tabs are detached. Picking the
 * tab that is already current is a toggle, offered to the parent listener first and then to the
 * tab's fragment.
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Told when the current tab is picked again; returns true when it handled the toggle.
     */
    public interface ToggleEventListener {
        boolean onTabToggled();
    }

    private final ArrayList<unnamed.TabSpec> mTabs = new ArrayList<unnamed.TabSpec>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    private ToggleEventListener mParentListener;
    private unnamed.TabSpec mLastTab;
    private boolean mAttached;

    public CustomFragmentTabHost(Context context) {
        super(context);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the host to the manager that holds the tab fragments; the layout must hold the
     * TabWidget (android:id/tabs) and the content frame (android:id/tabcontent).
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void setParentListener(ToggleEventListener listener) {
        mParentListener = listener;
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    /**
     * Adds a tab whose content is a fragment of the given class, made with args when the tab is
     * first shown.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new EmptyTabContentFactory(mContext));
        String tag = tabSpec.getTag();
        unnamed.TabSpec info = new unnamed.TabSpec(tag, clss, args);
        if (mAttached) {
            // A fragment already in the manager under this tag is reused, detached until its tab is shown.
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }
        }
        mTabs.add(info);
        addTab(tabSpec);
    }

    /**
     * Also forgets the tabs; their fragments stay in the manager, so a tab added again under the
     * same tag gets its fragment back.
     */
    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        mTabs.clear();
    }

    @Override
    public void setCurrentTab(int index) {
        if (index >= 0 && index == getCurrentTab()) {
            onTabToggled();
        }
        super.setCurrentTab(index);
    }

    private void onTabToggled() {
        if (mParentListener != null && mParentListener.onTabToggled()) {
            return;
        }
        if (mLastTab != null && mLastTab.fragment instanceof ToggleEventListener) {
            ((ToggleEventListener) mLastTab.fragment).onTabToggled();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTab = getCurrentTabTag();
        // Fragments restored by the manager are found again; those of other tabs are detached.
        FragmentTransaction ft = null;
        for (unnamed.TabSpec tab : mTabs) {
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTab)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        mAttached = true;
        ft = doTabChanged(currentTab, ft);
        if (ft != null) {
            ft.commit();
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before the host is attached the fragment is left to onAttachedToWindow.
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        unnamed.TabSpec newTab = null;
        for (unnamed.TabSpec tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.detach(mLastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(mContext, newTab.fragmentClass.getName(), newTab.args);
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            mLastTab = newTab;
        }
        return ft;
    }
}
