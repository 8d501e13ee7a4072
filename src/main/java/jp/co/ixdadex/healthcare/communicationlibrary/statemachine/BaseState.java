/*
 * Base class for a state inside a Region of the hierarchical state machine. The constructor
 * registers the state with its parent region and caches that region's StateMachine, so all states
 * must be built before the machine is activated. Most transition-related methods are default
 * no-ops returning null, false or nothing, for subclasses to override. onEnter and onExit only
 * log, and enterRegions enters each sub-region at its begin state.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import java.util.ArrayList;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.UtilityDebugLog;

public abstract class BaseState {
    public String name;

    public Region region;
    public StateMachine stateMachine;

    public BaseState(Region parentRegion, String name) {
        if (parentRegion == null) {
            throw new NullPointerException("parentRegion is null.");
        }
        // Once the region reports its machine active, no further state can be added.
        if (parentRegion.isActive()) {
            throw new IllegalStateException("State Machine is active");
        }

        this.name = name;
        this.region = parentRegion;
        this.stateMachine = parentRegion.getStateMachine();

        parentRegion.addState(this);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns null rather than an empty list, so code calling the base version must handle null.
     */
    public ArrayList<Transaction> getTransactions() {
        return null;

    }

    /**
     * Like getTransactions, the default gives null for any event id.
     */
    public ArrayList<Transaction> getTransactionsFor(Object eventId) {
        return null;

    }

    public final Region getRegion() {
        return this.region;
    }

    /**
     * By default a state never blocks a transition.
     */
    public boolean canTransit() {
        return true;

    }

    public void setTransactions(ArrayList<ArrayList<Transaction>> activeTransactions) {

    }

    public void addTransactions(ArrayList<Transaction> transactions, ArrayList<ArrayList<Transaction>> activeTransactions) {

    }

    /**
     * The default consumes no event and returns false.
     */
    public boolean handleEvent(Object event, ArrayList<ArrayList<Transaction>> activeTransactions) {
        return false;
    }

    public void collectTransactions(ArrayList<ArrayList<Transaction>> activeTransactions) {

    }

    public void collectStates(ArrayList<BaseState> activeStates, ArrayList<ArrayList<Transaction>> activeTransactions) {

    }

    /** Sub-regions of this state; pseudo and sink states have none. */
    public ArrayList<Region> getRegions() {
        return new ArrayList<>();
    }

    /** In the active configuration: current in its region, and its region's owner current too. */
    public boolean isCurrentState() {
        // Both tests are needed: a state left as currentState in a region whose owner is no longer
        // current is not considered current.
        return this.region.currentState == this && this.region.isCurrentRegion();
    }

    /** Called when the state becomes current. */
    public void onEnter() {
        logEntry();
    }

    /** Called when the state stops being current. */
    public void onExit() {
        logExit();
    }

    /** Default entry of each sub-region at its begin state. */
    public void enterRegions(ArrayList<ArrayList<Transaction>> activeTransactions) {
        // Regions without a begin state are skipped and stay unentered; with the default empty
        // getRegions this loop does nothing.
        for (Region r : getRegions()) {
            if (r.beginState != null) {
                r.enter(r.beginState, activeTransactions);
            }
        }
    }

    public void logEntry() {
        // Entry and exit log the same text, the state name alone, so only their order tells them
        // apart.
        UtilityDebugLog.v("BaseState", DebugLog.eLogKind.M, this.name);

    }

    public void logExit() {
        UtilityDebugLog.v("BaseState", DebugLog.eLogKind.M, this.name);

    }

}
