/*
 * A pseudo-state holding exactly two transitions out of itself: a guarded one to the true target
 * and an unguarded fallback to the false target. setTransaction replaces both at once, and
 * getTransactionsFor offers them only for a null event, so no named event can trigger them. The
 * guarded transition is listed first, so when the list is tried in order, the fallback catches
 * every case the guard rejects.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IGuard;

/**
 * Transient branch: as soon as it is entered, the guard picks the true or the false branch,
 * evaluated with the event that led here.
 */
public class ChoicePseudoState extends BaseState {
    public final ArrayList<Transaction> transactions = new ArrayList<>();

    public ChoicePseudoState(Region parentRegion, String name) {
        super(parentRegion, name);
    }

    /**
     * @param guard       decides the branch
     * @param trueTarget  target when the guard holds, with trueAction as its effect
     * @param trueOption  reserved (callers pass null)
     * @param falseTarget target otherwise, with falseAction as its effect
     * @param falseOption reserved (callers pass null)
     */
    public Transaction[] setTransaction(IGuard guard, BaseState trueTarget, IAction trueAction, Object trueOption,
                               BaseState falseTarget, IAction falseAction, Object falseOption) {
        // Clearing first makes a second call replace the two branches instead of adding a third
        // and a fourth.
        this.transactions.clear();
        this.transactions.add(new Transaction(this, null, guard, trueTarget, trueAction));
        this.transactions.add(new Transaction(this, null, null, falseTarget, falseAction));
        // Returns a new array, so later changes to the list don't show in it.
        return this.transactions.toArray(new Transaction[0]);
    }

    @Override
    public ArrayList<Transaction> getTransactions() {
        return this.transactions;
    }

    @Override
    public ArrayList<Transaction> getTransactionsFor(Object eventId) {
        // Any non-null event gets null, not an empty list.
        return eventId == null ? this.transactions : null;
    }

    @Override
    public void collectTransactions(ArrayList<ArrayList<Transaction>> activeTransactions) {
        activeTransactions.add(this.transactions);
    }
}
