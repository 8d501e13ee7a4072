/*
 * All outgoing transitions are stored with a null event, so they answer only the null event.
 * Region.handleEvent gets the live list through collectTransactions and fires the first one that
 * Transaction.isEnabled accepts, so the order of setTransaction calls sets the priority.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;

/**
 * Transient junction: on entry the first outgoing transition whose guard holds (a null guard
 * always holds) is taken, in the order they were set.
 */
public class JunctionPseudoState extends BaseState {
    public final ArrayList<Transaction> transactions = new ArrayList<>();

    public JunctionPseudoState(Region parentRegion, String name) {
        super(parentRegion, name);
    }

    /** @param option reserved (callers pass null) */
    public void setTransaction(IGuard guard, BaseState target, IAction action, Object option) {
        // The null event makes this a completion-style transition, and each call adds a rival. The
        // first one added whose guard holds wins.
        this.transactions.add(new Transaction(this, null, guard, target, action));
    }

    @Override
    public ArrayList<Transaction> getTransactions() {
        return this.transactions;
    }

    @Override
    public ArrayList<Transaction> getTransactionsFor(Object eventId) {
        // Only a null event id maps to the transitions. Any real event id gives null, not an empty
        // list, so callers must check for null.
        return eventId == null ? this.transactions : null;
    }

    @Override
    public void collectTransactions(ArrayList<ArrayList<Transaction>> activeTransactions) {
        // Adds the live list, so transitions added later are seen at the next collection.
        activeTransactions.add(this.transactions);
    }
}
