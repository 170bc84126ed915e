package app.menu;

import android.support.v4.view.am_2;
import android.support.v4.view.n_2;
import android.view.MenuItem;
import android.view.View;

/**
 * MenuItem contract that re-declares the action-view methods. It adds accessors typed with n_2 and
 * am_2.
 */
public interface ActionMenuItem extends MenuItem
{
    @Override
    boolean collapseActionView();
    
    @Override
    boolean expandActionView();
    
    n_2 getCompatActionProvider();
    
    @Override
    View getActionView();
    
    @Override
    boolean isActionViewExpanded();
    
    ActionMenuItem setActionProvider(final n_2 p0);
    
    @Override
    MenuItem setActionView(final int p0);
    
    @Override
    MenuItem setActionView(final View p0);
    
    @Override
    MenuItem setShowAsActionFlags(final int p0);
    
    @Override
    void setShowAsAction(final int p0);
    
    ActionMenuItem setOnActionExpandListener(final am_2 p0);
}
