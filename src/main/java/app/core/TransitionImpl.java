/*
 * Backs the Presenter contract with the framework android.transition API, taking transitions as
 * plain Objects and casting them to Transition or TransitionSet. Target handling is recursive:
 * addTargets and replaceTargetsInTransition descend through TransitionSet children and change only
 * leaf transitions that have no id, name or type filters. replaceTargets and setTargetsInSet first
 * rewrite a set's own target list, then hand off to those recursive methods. Listener and
 * epicenter methods attach callback objects that receive this instance.
 */
package app.core;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class TransitionImpl extends Presenter {

    @Override
    public boolean isTransition(Object transition) {
        // A TransitionSet also counts, being a Transition subclass; null gives false.
        return transition instanceof Transition;
    }
    @Override
    public Object cloneTransition(Object transition) {
        Transition copy = null;
        // A null transition gives null instead of throwing.
        if (transition != null) {
            copy = ((Transition) transition).clone();
        }
        return copy;
    }
    @Override
    public Object wrapInSet(Object transition) {
        // Null passes through unwrapped; otherwise the transition becomes the only child of a new
        // set.
        if (transition == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }
    @Override
    public void replaceTargets(Object transition, View oldTarget, ArrayList<View> newTargets) {
        // The argument must be a TransitionSet; the list returned by getTargets is edited in
        // place.
        TransitionSet set = (TransitionSet) transition;
        List<View> targets = set.getTargets();
        targets.clear();
        int count = newTargets.size();
        for (int i = 0; i < count; i++) {
            addTargetToList(targets, newTargets.get(i));
        }
        // oldTarget is appended to both the set's list and the caller's newTargets list, so the
        // caller's list grows by one before addTargets fans it out to the children.
        targets.add(oldTarget);
        newTargets.add(oldTarget);
        addTargets(set, newTargets);
    }
    @Override
    public void setEpicenterFromView(Object transitionObj, View epicenter) {
        if (epicenter != null) {
            Transition transition = (Transition) transitionObj;
            final Rect epicenterBounds = new Rect();
            getBoundsOnScreen(epicenter, epicenterBounds);
            transition.setEpicenterCallback(new EpicenterCallbackFromView(this, epicenterBounds));
        }
    }
    @Override
    public void addTargets(Object transitionObj, ArrayList<View> views) {
        Transition transition = (Transition) transitionObj;
        // The cast above lets null through, so this check guards the recursion.
        if (transition == null) return;

        // Only leaves receive views: for a set holding a Fade with no targets and a Slide
        // targeting view A, the views are added to the Fade only.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            Object child;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                child = set.getTransitionAt(i);
                addTargets(child, views);
            }
        } else if (!hasTargetFilters(transition) && isNullOrEmpty(transition.getTargets())) {
            int count = views.size();
            for (int i = 0; i < count; i++) {
                transition.addTarget(views.get(i));
            }
        }
    }
    private static boolean hasTargetFilters(Transition transition) {
        // True when any of ids, names or types is non-empty; such transitions pick targets by
        // filter, so explicit views are neither added nor swapped.
        List<Integer> targetIds = transition.getTargetIds();
        if (!isNullOrEmpty(targetIds)) {
            return true;
        } else if (!isNullOrEmpty(transition.getTargetNames())) {
            return true;
        } else if (!isNullOrEmpty(transition.getTargetTypes())) {
            return true;
        }
        return false;
    }
    @Override
    public Object mergeTransitions(Object transition1, Object transition2, Object transition3) {
        // A new set is returned even when all three arguments are null, in which case it is empty.
        TransitionSet set = new TransitionSet();
        if (transition1 != null) {
            set.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            set.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            set.addTransition((Transition) transition3);
        }
        return set;
    }
    @Override
    public void addTransitionListener(Object transition, View target, ArrayList<View> targets) {
        ((Transition) transition).addListener(new ViewListListener(this, target, targets));
    }
    @Override
    public void beginTransition(ViewGroup sceneRoot, Object transition) {
        // Captures the current state under sceneRoot and animates the changes made before the next
        // frame.
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }
    @Override
    public void setSwapListener(Object parent, Object child, ArrayList<View> views, Object inn, ArrayList<View> inViews, Object out, ArrayList<View> outViews) {
        ((Transition) parent).addListener(new SwapListener(this, child, views, inn, inViews, out, outViews));
    }
    @Override
    public void setTargetsInSet(Object set, ArrayList<View> views, ArrayList<View> targets) {
        TransitionSet setOld = (TransitionSet) set;
        // A null set is ignored; otherwise its own targets become targets before its children are
        // rewritten from views to targets.
        if (setOld != null) {
            setOld.getTargets().clear();
            setOld.getTargets().addAll(targets);
            replaceTargetsInTransition(setOld, views, targets);
        }
    }
    @Override
    public void replaceTargetsInTransition(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int count = set.getTransitionCount();
            for (int i = 0; i < count; i++) {
                Object child = set.getTransitionAt(i);
                replaceTargetsInTransition(child, oldTargets, newTargets);
            }
        } else if (!hasTargetFilters(transition)) {
            List<View> targets = transition.getTargets();
            // Only a leaf whose targets match oldTargets in size and content is changed: targets
            // [A,B], oldTargets [B,A], newTargets [C] leaves [C].
            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // A null newTargets counts as empty, so matching old targets are just removed.
                int targetCount = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < targetCount; i++) {
                    transition.addTarget(newTargets.get(i));
                }
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    transition.removeTarget(oldTargets.get(i));
                }
            }
        }
    }
    @Override
    public void addTarget2(Object transitionObj, View target) {
        Transition transition = (Transition) transitionObj;
        // A null transition is skipped.
        if (transition != null) {
            transition.addTarget(target);
        }
    }
    @Override
    public void removeTarget2(Object transitionObj, View target) {
        Transition transition = (Transition) transitionObj;
        // A null transition is skipped.
        if (transition != null) {
            transition.removeTarget(target);
        }
    }
    @Override
    public void setEpicenterFromRect(Object transition, Rect epicenterRect) {
        // A null transition is skipped; the rect goes to the callback as given.
        if (transition != null) {
            ((Transition) transition).setEpicenterCallback(new EpicenterCallbackFromRect(this, epicenterRect));
        }
    }
}
