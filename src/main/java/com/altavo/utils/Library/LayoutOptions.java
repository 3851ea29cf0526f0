/*
 * Changes one View's layout params, padding and relative-layout rules through chained calls,
 * picking the LayoutParams subclass from the type of the view's parent. A call chain starts with
 * use(), which throws unless LibConfig has been created and accepted, and which hands back a
 * freshly reset shared instance. setTarget must come next, because it stores the view and
 * classifies both the view and its parent, and every setter branches on that parent type. Each
 * chained setter catches its own exceptions, so a wrong cast or a missing target only adds an
 * error entry and still returns the builder. A static text log collects one entry per step, and
 * setPrintLog writes it to standard output.
 */
package com.altavo.utils.Library;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * LayoutOptions
 *  - convenience utility : ViewGroup.LayoutParams : Object Using a View or ViewGroup
 */

public class LayoutOptions
{
    /**
     * View classes the builder can tell apart, plus View as the catch-all for anything else and
     * for a view that has no parent.
     */
    private enum ViewType
    {
        LinearLayout, FrameLayout, RelativeLayout,
        ImageView, ImageButton, Button, ScrollView,
        View, GridView, GridLayout,

    }

    private ViewType targetType  = null;
    /**
     * Decides which LayoutParams subclass the setters cast to, because a parent reads its
     * children's params as its own type. It stays null until setTarget runs, and with null every
     * setter takes its fallback branch.
     */
    private ViewType parentType  = null;

    /**
     * View that every setter changes. It is null before setTarget, so setPadding, setSize and
     * setSizeNewObject then fail with a caught exception and only log an error.
     */
    private View target = null;

    /**
     * Static, so it is shared by every instance. It is cleared only by reset, which use() calls,
     * so it covers one use() chain at a time.
     */
    private static String log = "";
    /**
     * Single shared builder. use() resets and replaces it on each call, so a reference kept from
     * an earlier chain loses its target and types.
     */
    private static LayoutOptions instance = null;

    /**
     * Classifies the view itself and appends its class to the log. A null target matches no check
     * and comes back as View.
     */
    private static ViewType getViewType(View target)
    {
        ViewType ret = null;

        try
        {

            // The first matching instanceof wins, so the order of these checks matters whenever
            // one listed class extends another.
            if (target instanceof RelativeLayout)
            {
                log += " current : RelativeLayout";
                ret = ViewType.RelativeLayout;
            }
            else if (target instanceof LinearLayout)
            {
                log += " current : LinearLayout";
                ret = ViewType.LinearLayout;
            }
            else if (target instanceof FrameLayout)
            {
                log += " current : FrameLayout";
                ret = ViewType.FrameLayout;
            }
            else if (target instanceof ImageView)
            {
                log += " current : ImageView";
                ret = ViewType.ImageView;
            }
            else if (target instanceof ImageButton)
            {
                log += " current : ImageButton";
                ret = ViewType.ImageButton;
            }
            else if (target instanceof android.widget.Button)
            {
                log += " current : Button";
                ret = ViewType.Button;
            }
            else if (target instanceof ScrollView)
            {
                log += " current : ScrollView";
                ret = ViewType.ScrollView;
            }
            else if (target instanceof GridView)
            {
                log += " current : GridView";
                ret = ViewType.GridView;
            }
            else if (target instanceof GridLayout)
            {
                log += " current : GridLayout";
                ret = ViewType.GridLayout;
            }
            else
            {
                log += " current : View";
                ret = ViewType.View;
            }
        }
        catch (Exception e)
        {
            // Only reached through an unexpected exception; ret then stays null, which setters
            // treat like an unrecognised type.
            log += " current : error";
        }

        return ret;
    }

    /**
     * Clears the target and both types on this object and empties the shared log, so nothing from
     * the previous chain leaks into the next one.
     */
    private void reset()
    {
        targetType  = null;
        parentType  = null;

        this.target = null;

        log = "";
    }

    /**
     * Classifies the parent from target.getParent(). A view with no parent matches no check and
     * becomes View. A null target throws on getParent and ends in the catch, which returns null.
     */
    private static ViewType getParentType(View target)
    {
        ViewType ret = null;

        try
        {

            if (target.getParent() instanceof RelativeLayout)
            {
                log += ", parent : RelativeLayout";
                ret = ViewType.RelativeLayout;
            }
            else if (target.getParent() instanceof LinearLayout)
            {
                log += ", parent : LinearLayout";
                ret = ViewType.LinearLayout;
            }
            else if (target.getParent() instanceof FrameLayout)
            {
                log += ", parent : FrameLayout";
                ret = ViewType.FrameLayout;
            }
            else if (target.getParent() instanceof ImageView)
            {
                log += ", parent : ImageView";
                ret = ViewType.ImageView;
            }
            else if (target.getParent() instanceof ImageButton)
            {
                log += ", parent : ImageButton";
                ret = ViewType.ImageButton;
            }
            else if (target.getParent() instanceof Button)
            {
                log += ", parent : Button";
                ret = ViewType.Button;
            }
            else if (target.getParent() instanceof ScrollView)
            {
                log += ", parent : ScrollView";
                ret = ViewType.ScrollView;
            }
            else if (target.getParent() instanceof GridView)
            {
                log += ", parent : GridView";
                ret = ViewType.GridView;
            }
            else if (target.getParent() instanceof GridLayout)
            {
                log += ", parent : GridLayout";
                ret = ViewType.GridLayout;
            }
            else
            {
                log += ", parent : View";
                ret = ViewType.View;
            }
        }
        catch (Exception e)
        {
            // Reached for a null target. parentType is then null and every setter falls through to
            // its last branch.
            log += ", parent : error";
        }

        return ret;
    }

    /**
     * Entry point of a chain. LibConfig.create must have run, with an accepted package, before the
     * first call.
     */
    public static LayoutOptions use()
    {
        // A missing LibConfig counts the same as a rejected package, and both stop here with a
        // RuntimeException, not a logged error.
        if (LibConfig.getIntance() == null ||  LibConfig.getIntance().isReject() )
        {
            Log.e("[LayoutOptions]", LibConfig.ERROR_MESSAGE);
            throw new RuntimeException(LibConfig.ERROR_MESSAGE);
        }

        // Resetting before the object is dropped also clears the shared log, so the new chain
        // starts with an empty log.
        if ( instance != null )
        { instance.reset(); instance = null; }

        if ( instance == null )
        { instance = new LayoutOptions(); }

        return instance;
    }

    /**
     * Sets margins on the existing params object, so size, weight and rules already in it are
     * kept. Each float is cut to an int toward zero, e.g. 10.7 becomes 10 and -2.5 becomes -2.
     */
    public LayoutOptions setMargin ( float left, float top, float right, float bottom )
    {
        try
        {
            // The cast must match the params the parent actually gave the child. A mismatch throws
            // ClassCastException, and the catch logs "margin : error" with no change made.
            if (parentType == ViewType.LinearLayout)
            {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) target.getLayoutParams();
                params.setMargins(  (int) left,  (int) top,   (int) right,  (int) bottom);

                target.setLayoutParams(params);
            }
            else  if (parentType == ViewType.RelativeLayout)
            {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) target.getLayoutParams();
                params.setMargins(  (int) left,  (int) top,   (int) right,  (int) bottom);

                target.setLayoutParams(params);
            }
            else  if (parentType == ViewType.FrameLayout)
            {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) target.getLayoutParams();
                params.setMargins(  (int) left,  (int) top,   (int) right,  (int) bottom);

                target.setLayoutParams(params);
            }
            else  if (parentType == ViewType.ScrollView)
            {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) target.getLayoutParams();
                params.setMargins(  (int) left,  (int) top,   (int) right,  (int) bottom);

                target.setLayoutParams(params);
            }
            else  if (parentType == ViewType.GridLayout)
            {
                // GridLayout children: margins are left unchanged
            }
            else
            {
                // Printed straight away instead of being added to the log, and the margin entry
                // below is still appended, so the log lists the values even though nothing was
                // applied.
                System.out.println ( "LayoutOptions : margin : can not modify");
            }


            // Also reached for the GridLayout branch, where nothing is applied.
            log += ", margin : left(" + left + ") top(" + top + ") right(" + right + ") bottom(" +  bottom + ")";
        }
        catch (Exception e)
        {
            log += ", margin : error";
        }



        return this;
    }


    /**
     * Padding belongs to the view itself, not to its params, so it works whatever the parent type.
     * The floats are cut to int the same way as in setMargin.
     */
    public LayoutOptions setPadding ( float left, float top, float right, float bottom )
    {

        try
        {
            target.setPadding ( (int) left, (int) top, (int) right, (int) bottom);

            log += ", padding : left(" + left + ") top(" + top + ") right(" + right + ") bottom(" +  bottom + ")";

        }
        catch (Exception e)
        {
            log += ", padding : error";
        }

        return this;
    }

    /**
     * Only prints; the log is kept, so a later call prints the same entries again plus any added
     * since.
     */
    public void setPrintLog ()
    {

        System.out.println ( "[LayoutOptions]" + log);

    }

    /**
     * Adds rules only when the parent is a RelativeLayout, where it reads just the first argument.
     * Calling it with no arguments under such a parent throws on rules[0], and the catch logs
     * "position : error".
     */
    public LayoutOptions setRlyPosition ( int... rules )
    {
        try
        {

            if (parentType == ViewType.RelativeLayout)
            {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) target.getLayoutParams();


                if (rules[0] == 0)
                {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                else if (rules[0] == 1)
                {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                else if (rules[0] == 2)
                {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                else if (rules[0] == 3)
                {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }
                else if (rules[0] == 4)
                {
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                }


                // Setting the params again, after addRule has changed them in place, makes the
                // view request a new layout pass.
                target.setLayoutParams(params);
            }
            else
            {
                // Other parents have no rule concept, so the view is left as it is, but the
                // requested values are still logged below.
                log += ", position : can not modify";
            }


            // Builds the log text with a trailing separator, e.g. rules {1, 2} give "position : (1
            // , 2 , )".
            String value = "";
            for (int i = 0; i < rules.length; i++) {
                value += rules[i] + " , ";
            }
            log += ", position : (" + value + ")";

        }
        catch (Exception e)
        {
            log += ", position : error";
        }

        return this;
    }

    /**
     * Changes width and height in place on the existing params, so margins, weights and rules are
     * kept; setSizeNewObject replaces them instead. -1 and -2 are the platform values of
     * MATCH_PARENT and WRAP_CONTENT, and -3 is treated the same as -1.
     */
    public LayoutOptions setSize ( float width, float height )
    {

        try
        {
            if (parentType == ViewType.LinearLayout)
            {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) target.getLayoutParams();

                // Floats compare exactly here, so only the exact values -1, -2 and -3 are treated
                // as markers. Something like -1.5 goes to the plain cast and ends up as -1.
                if (width == -1)
                {
                    // MATCH_PARENT
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }

                else if (width == -2)
                {
                    // WRAP_CONTENT
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                }

                else if (width == -3)
                {
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    // Any other value is cast toward zero, e.g. 120.9 becomes 120 pixels.
                    params.width  = (int) width;
                }

                if (height == -1)
                {
                    // MATCH_PARENT
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                }

                else if (height == -2)
                {
                    // WRAP_CONTENT
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                else if (height == -3)
                {
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.height = (int) height;
                }


                // Width and height are both written before this call, so the view gets one
                // relayout request for the two changes.
                target.setLayoutParams(params);
            }
            else if (parentType == ViewType.RelativeLayout)
            {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) target.getLayoutParams();

                if (width == -1)
                {
                    // MATCH_PARENT
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }

                else if (width == -2)
                {
                    // WRAP_CONTENT
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }

                else if (width == -3)
                {
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.width  = (int) width;
                }

                if (height == -1)
                {
                    // MATCH_PARENT
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }

                else if (height == -2)
                {
                    // WRAP_CONTENT
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                else if (height == -3)
                {
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.height = (int) height;
                }

                target.setLayoutParams(params);
            }
            else if (parentType == ViewType.FrameLayout)
            {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) target.getLayoutParams();

                if (width == -1)
                {
                    // MATCH_PARENT
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }

                else if (width == -2)
                {
                    // WRAP_CONTENT
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }

                else if (width == -3)
                {
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.width  = (int) width;
                }

                if (height == -1)
                {
                    // MATCH_PARENT
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }

                else if (height == -2)
                {
                    // WRAP_CONTENT
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                else if (height == -3)
                {
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.height = (int) height;
                }

                target.setLayoutParams(params);
            }
            else if (parentType == ViewType.ScrollView)
            {
                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) target.getLayoutParams();

                if (width == -1)
                {
                    // MATCH_PARENT
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }

                else if (width == -2)
                {
                    // WRAP_CONTENT
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }

                else if (width == -3)
                {
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.width  = (int) width;
                }

                if (height == -1)
                {
                    // MATCH_PARENT
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }

                else if (height == -2)
                {
                    // WRAP_CONTENT
                    params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                else if (height == -3)
                {
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.height = (int) height;
                }

                target.setLayoutParams(params);
            }
            else if (parentType == ViewType.GridView)
            {
                // Children of a GridView carry AbsListView.LayoutParams, which is why this branch
                // casts to that type rather than to the GridView class.
                AbsListView.LayoutParams params =
                        (AbsListView.LayoutParams) target.getLayoutParams();

                if (width == -1)
                {
                    // MATCH_PARENT
                    params.width = AbsListView.LayoutParams.MATCH_PARENT;
                }

                else if (width == -2)
                {
                    // WRAP_CONTENT
                    params.width = AbsListView.LayoutParams.WRAP_CONTENT;
                }

                else if (width == -3)
                {
                    params.width = AbsListView.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.width  = (int) width;
                }

                if (height == -1)
                {
                    // MATCH_PARENT
                    params.height = AbsListView.LayoutParams.MATCH_PARENT;
                }

                else if (height == -2)
                {
                    // WRAP_CONTENT
                    params.height = AbsListView.LayoutParams.WRAP_CONTENT;
                }
                else if (height == -3)
                {
                    params.height = AbsListView.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    params.height = (int) height;
                }

                target.setLayoutParams(params);
            }
            else  if (parentType == ViewType.GridLayout)
            {
                // GridLayout children: size is left unchanged
            }
            else
            {
                // Fallback for parents of type View, the image and button types, and a null
                // parentType. It uses the base params type, so no cast can fail, but a detached
                // view whose params are still null throws here and logs "size : error".
                ViewGroup.LayoutParams p =
                        target.getLayoutParams();

                if (width == -1)
                {
                    // MATCH_PARENT
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                else if (width == -2)
                {
                    // WRAP_CONTENT
                    p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                else if (width == -3)
                {
                    p.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    p.width  = (int) width;
                }

                if (height == -1)
                {
                    // MATCH_PARENT
                    p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                else if (height == -2)
                {
                    // WRAP_CONTENT
                    p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                else if (height == -3)
                {
                    p.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                else
                {
                    p.height = (int) height;
                }

                target.setLayoutParams(p);
            }


            // Logs the values as passed in, with the markers like -1 still shown as they are.
            log += ", size : width(" + width + ") height(" +  height + ")";
        }
        catch (Exception e)
        {
            log += ", size : error";
        }

        return this;
    }


    /**
     * Replaces the params with new ones of the parent's params type (plain ViewGroup.LayoutParams
     * for any other parent), so margins, weights and relative rules set earlier are dropped. The
     * parent casts its children's params to its own type while measuring, so the branch follows
     * the parent's type.
     */
    public LayoutOptions setSizeNewObject ( float width, float height )
    {
        // -1 and -2 are the only markers mapped here. Unlike setSize, -3 is not mapped and is
        // passed on as -3.
        try {


            if (parentType == ViewType.LinearLayout)
            {
                ViewGroup.LayoutParams newParams;

                if (width == -1)
                { width = LinearLayout.LayoutParams.MATCH_PARENT; }
                else if (width == -2)
                { width = LinearLayout.LayoutParams.WRAP_CONTENT; }



                if (height == -1)
                { height = LinearLayout.LayoutParams.MATCH_PARENT;  }
                else if (height == -2)
                { height = LinearLayout.LayoutParams.WRAP_CONTENT;  }

                // The new object starts with only a width and a height, so margins and weights set
                // earlier on this view are gone after this call.
                newParams = new LinearLayout.LayoutParams((int) width, (int) height );

                target.setLayoutParams (newParams);
            }
            else if (parentType == ViewType.RelativeLayout)
            {
                ViewGroup.LayoutParams newParams;

                if (width == -1)
                { width = RelativeLayout.LayoutParams.MATCH_PARENT;  }
                else if (width == -2)
                { width = RelativeLayout.LayoutParams.WRAP_CONTENT;  }



                if (height == -1)
                { height = RelativeLayout.LayoutParams.MATCH_PARENT;  }
                else if (height == -2)
                { height = RelativeLayout.LayoutParams.WRAP_CONTENT;  }

                newParams = new RelativeLayout.LayoutParams((int) width, (int) height );

                target.setLayoutParams (newParams);
            }
            else
            {
                ViewGroup.LayoutParams newParams;

                if (width == -1)
                { width = RelativeLayout.LayoutParams.MATCH_PARENT;  }
                else if (width == -2)
                { width = RelativeLayout.LayoutParams.WRAP_CONTENT;  }



                if (height == -1)
                { height = RelativeLayout.LayoutParams.MATCH_PARENT;  }
                else if (height == -2)
                { height = RelativeLayout.LayoutParams.WRAP_CONTENT;  }

                // FrameLayout.LayoutParams serves both FrameLayout and ScrollView parents, because
                // ScrollView extends FrameLayout and its children carry that type.
                if (parentType == ViewType.FrameLayout || parentType == ViewType.ScrollView)
                { newParams = new FrameLayout.LayoutParams((int) width, (int) height );  }
                else if (parentType == ViewType.GridLayout)
                { newParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams((int) width, (int) height ));  }
                else
                { newParams = new ViewGroup.LayoutParams((int) width, (int) height );  }

                target.setLayoutParams (newParams);


            }

            // Logs the values after mapping, which for -1 and -2 are the same numbers, since the
            // platform constants have those values.
            log += ", newsize : width(" + width + ") height(" + height + ")";

        } catch (Exception e)
        {
            log += ", newsize : error";
        }

        return this;
    }

    /**
     * Must be the first call after use(). It does not reset, so calling it twice on one builder
     * switches the view but keeps adding to the same log.
     */
    public LayoutOptions setTarget ( View target )
    {
        try {

            this.target = target;

            // Runs before the parent lookup so the log reads " current : X, parent : Y" in that
            // order.
            targetType  = getViewType(target);
            parentType  = getParentType(target);

        } catch (Exception e)
        {
            log += ", build : error";
        }

        return this;
    }

}
