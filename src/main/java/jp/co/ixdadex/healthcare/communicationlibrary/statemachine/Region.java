/*
 * One level of the state hierarchy: its states, the active one, and the owning state, which is
 * null at the top. Transaction.fire uses regionChain and isDescendant to find the innermost region
 * holding both ends. It calls exitCurrent there, and then enterPath to the target. enter and
 * enterPath set currentState and call onEnter outermost first, while exitCurrent unwinds innermost
 * first. handleEvent rebuilds the shared activeTransactions list and fires at most one transition.
 * isCompleted feeds State.canTransit.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.UtilityDebugLog;

/**
 * A container of states of which one is current. The first state added is where the region
 * begins when its owner is entered without a path into it.
 */
public class Region {
    public final BaseState parentState;
    public final ArrayList<BaseState> states = new ArrayList<>();
    /**
     * Set by the first addState call, and later addState calls leave it unchanged. enterPath
     * starts sibling regions that are not on the path here.
     */
    public BaseState beginState = null;
    /**
     * Null before entry and again after exitCurrent. handleEvent, debugString and isCompleted
     * treat null as no active state.
     */
    public BaseState currentState = null;

    public Region(BaseState parentState) {
        this.parentState = parentState;
    }

    public boolean isActive() {
        StateMachine sm = getStateMachine();
        // A region without an owning state has no machine, so it reports inactive.
        return sm != null && sm.isActive();
    }

    public StateMachine getStateMachine() {
        return this.parentState == null ? null : this.parentState.stateMachine;
    }

    public void addState(BaseState state) {
        this.states.add(state);
        if (this.beginState == null) {
            this.beginState = state;
        }
    }

    /** The region and its owner are both in the active configuration. */
    public boolean isCurrentRegion() {
        // A region with no owner counts as current. Otherwise the answer comes from the owner's
        // isCurrentState, which walks upward.
        return this.parentState == null || this.parentState.isCurrentState();
    }

    /** Enters the given state of this region with default entry below it. */
    public void enter(BaseState state, ArrayList<ArrayList<Transaction>> activeTransactions) {
        // The state is marked current, then entered, and then its own regions are default-entered,
        // so a parent is always entered before its children.
        this.currentState = state;
        state.onEnter();
        state.enterRegions(activeTransactions);
    }

    /** Enters the path from this region down to target (which lies in or under this region). */
    public void enterPath(BaseState target, ArrayList<ArrayList<Transaction>> activeTransactions) {
        ArrayList<BaseState> path = new ArrayList<>();
        BaseState s = target;
        // Walks up from the target, putting each state in front, until it reaches a state that
        // lives in this region. Example: target C lies in a region of B, and B is in this region,
        // so path becomes [C] and s becomes B, and the add below gives [B, C].
        while (s != null && s.region != this) {
            path.add(0, s);
            s = s.region.parentState;
        }
        // The walk ran off the top without meeting this region, so the target is entered directly
        // here instead.
        if (s == null) {
            this.enter(target, activeTransactions);
            return;
        }
        path.add(0, s);
        // Each state on the path is marked current and entered, outermost first. Only the last one
        // default-enters its own regions.
        for (int i = 0; i < path.size(); i++) {
            BaseState st = path.get(i);
            st.region.currentState = st;
            st.onEnter();
            if (i == path.size() - 1) {
                st.enterRegions(activeTransactions);
            } else {
                BaseState next = path.get(i + 1);
                // Orthogonal regions of st that are off the path start at their beginState. The
                // region holding next is entered by the next iteration instead.
                for (Region r : st.getRegions()) {
                    if (r != next.region) {
                        // A region with no states has a null beginState and is left unentered.
                        if (r.beginState != null) {
                            r.enter(r.beginState, activeTransactions);
                        }
                    }
                }
            }
        }
    }

    /** Leaves the current state of this region, innermost states first. */
    public void exitCurrent() {
        BaseState s = this.currentState;
        if (s == null) {
            return;
        }
        // Children exit before the parent's onExit, the reverse of the entry order. A region with
        // no current state does nothing.
        for (Region r : s.getRegions()) {
            r.exitCurrent();
        }
        s.onExit();
        // Cleared only after onExit returns, so the exit actions still find this state in
        // currentState.
        this.currentState = null;
    }

    /** Lists the transitions of the active states, innermost first. */
    public void collectTransactions(ArrayList<ArrayList<Transaction>> activeTransactions) {
        // The active state adds its sub-regions' lists before its own, which gives innermost-first
        // order.
        if (this.currentState != null) {
            this.currentState.collectTransactions(activeTransactions);
        }
    }

    /**
     * Offers the event to the active states, innermost first; the first enabled transition fires.
     */
    public boolean handleEvent(Object event, ArrayList<ArrayList<Transaction>> activeTransactions) {
        // The shared list is cleared and rebuilt for every event, so it reflects the configuration
        // at dispatch time. The same list is then handed to fire for the entries it makes.
        activeTransactions.clear();
        this.collectTransactions(activeTransactions);
        for (ArrayList<Transaction> list : activeTransactions) {
            for (Transaction t : list) {
                // The first enabled transition wins. Inner states override outer ones, and within
                // one state, earlier-added transitions win.
                if (t.isEnabled(event)) {
                    UtilityDebugLog.v("Region", DebugLog.eLogKind.M, t.source.getName(), "->",
                            t.target == null ? "(internal)" : t.target.getName());
                    // Returns right after this one firing, so each call runs at most one
                    // transition.
                    t.fire(activeTransactions);
                    return true;
                }
            }
        }
        // False means no active transition accepted the event.
        return false;
    }

    /** A region is complete when it has no states or rests in a SinkState. */
    public boolean isCompleted() {
        // A region with no states is complete at once. Otherwise only a SinkState as current
        // counts, so an unentered region is not complete.
        return this.states.isEmpty() || this.currentState instanceof SinkState;
    }

    /**
     * Renders the active configuration recursively. Example: A current with two regions, one in B
     * and one unentered, gives A(B,-).
     */
    public String debugString() {
        BaseState s = this.currentState;
        if (s == null) {
            return "-";
        }
        StringBuilder sb = new StringBuilder(s.getName());
        ArrayList<Region> regions = s.getRegions();
        if (!regions.isEmpty()) {
            sb.append("(");
            for (int i = 0; i < regions.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(regions.get(i).debugString());
            }
            sb.append(")");
        }
        return sb.toString();
    }

    /** Regions holding the state, innermost first, up to the machine. */
    static ArrayList<Region> regionChain(BaseState state) {
        // Example: a state in R2, where R2 is owned by P in the top region R1, gives [R2, R1]. The
        // loop stops after the region whose owner is null.
        ArrayList<Region> chain = new ArrayList<>();
        Region r = state.region;
        while (r != null) {
            chain.add(r);
            r = r.parentState == null ? null : r.parentState.region;
        }
        return chain;
    }

    /**
     * Compares only the owners of enclosing regions, so a state is never its own descendant.
     */
    static boolean isDescendant(BaseState state, BaseState ancestor) {
        Region r = state.region;
        while (r != null && r.parentState != null) {
            if (r.parentState == ancestor) {
                return true;
            }
            r = r.parentState.region;
        }
        return false;
    }
}
