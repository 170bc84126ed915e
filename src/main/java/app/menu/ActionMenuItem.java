/*
 * Only an interface: implementers supply action-view expansion, action providers and
 * show-as-action flags, and the compat setters return this type.
 */
package app.menu;

import android.support.v4.view.ActionProvider;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

/**
 * MenuItem contract that re-declares the action-view methods. It adds accessors typed with the
 * support library's ActionProvider and OnActionExpandListener.
 */
public interface ActionMenuItem extends MenuItem
{
    @Override
    boolean collapseActionView();
    
    @Override
    boolean expandActionView();
    
    /**
     * Named differently from MenuItem.getActionProvider, which returns the platform ActionProvider
     * type; Java cannot overload a method on its return type alone.
     */
    ActionProvider getCompatActionProvider();
    
    @Override
    View getActionView();
    
    @Override
    boolean isActionViewExpanded();
    
    /**
     * Returns ActionMenuItem rather than MenuItem, so callers can use the result as this type
     * without a cast.
     */
    ActionMenuItem setActionProvider(final ActionProvider p0);
    
    @Override
    MenuItem setActionView(final int p0);
    
    @Override
    MenuItem setActionView(final View p0);
    
    @Override
    MenuItem setShowAsActionFlags(final int p0);
    
    @Override
    void setShowAsAction(final int p0);
    
    ActionMenuItem setOnActionExpandListener(final MenuItemCompat.OnActionExpandListener p0);
}
