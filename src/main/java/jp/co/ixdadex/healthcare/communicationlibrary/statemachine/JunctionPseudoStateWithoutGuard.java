/*
 * A pseudo-state with exactly one transition, which has a null event and no guard.
 * Region.handleEvent collects it like any other list, and Transaction.isEnabled takes it on a null
 * event once this state's canTransit allows.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;

/**
 * Transient junction with a single unguarded way out, taken as soon as it is entered.
 */
public class JunctionPseudoStateWithoutGuard extends BaseState {
    public final ArrayList<Transaction> transactions = new ArrayList<>();

    public JunctionPseudoStateWithoutGuard(Region parentRegion, String name) {
        super(parentRegion, name);
    }

    /** @param option reserved (callers pass null) */
    public void setTransaction(BaseState target, IAction action, Object option) {
        // Clearing first keeps exactly one way out. A second call replaces the earlier target and
        // action instead of adding a rival transition.
        this.transactions.clear();
        this.transactions.add(new Transaction(this, null, null, target, action));
    }

    @Override
    public ArrayList<Transaction> getTransactions() {
        return this.transactions;
    }

    @Override
    public void collectTransactions(ArrayList<ArrayList<Transaction>> activeTransactions) {
        activeTransactions.add(this.transactions);
    }
}
