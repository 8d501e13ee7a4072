/*
 * Builds a two-state machine and checks the order in which one transition runs its callbacks: the
 * source state's exit, the transition action, its chained action, the target's entry and its
 * chained entry. Every callback writes a label to a shared list, and the test compares that list
 * after a synchronous event and confirms the target became current.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.statemachine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Define.EIssueEventResult;
import jp.co.ixdadex.healthcare.communicationlibrary.statemachine.Interface.IAction;

/**
 * The rule BLEDevice's connect flow is built on: a transition runs its action and then the actions
 * chained with addAction, and the target runs its entry actions in the order addEntry chained
 * them (e.g. CONNECT_GATT --EVT_GATT_CONNECTED--> END_CONNECT_GATT: reset the bond count, then
 * record the connect time).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceStateMachineTest {

    @Test
    public void chainedTransitionAndEntryActionsRunInOrder() {
        final List<String> log = new ArrayList<>();
        StateMachine machine = new StateMachine("TEST");
        // Going by the logged labels, the second argument is the entry action and the fourth the
        // exit action; CONNECT_GATT has only an exit action.
        State connecting = new State(machine, null, null, record(log, "exit CONNECT_GATT"), "CONNECT_GATT");
        State connected = new State(machine, record(log, "enter END_CONNECT_GATT"), null, null, "END_CONNECT_GATT")
                .addEntry(record(log, "notify connected"));
        // The transition fires on EVT_GATT_CONNECTED and leads to END_CONNECT_GATT, with one
        // action plus one chained through addAction.
        connecting.setTransaction("EVT_GATT_CONNECTED", null, connected, record(log, "reset bond count"), null)
                .addAction(record(log, "record connect time"));
        // The machine must be active before events are issued; the event only fires from
        // CONNECT_GATT, so that state must be current after this call.
        machine.active();

        // issueEventSync runs every callback before returning, so the log is complete when it is
        // read below.
        assertEquals(EIssueEventResult.SUCCESS, machine.issueEventSync("EVT_GATT_CONNECTED"));

        assertEquals(Arrays.asList("exit CONNECT_GATT", "reset bond count", "record connect time",
                "enter END_CONNECT_GATT", "notify connected"), log);
        assertEquals(true, connected.isCurrentState());
    }

    /**
     * Returns an action that appends its label to the shared log each time it runs, ignoring the
     * event and arguments.
     */
    private static IAction record(final List<String> log, final String what) {
        return new IAction() {
            @Override
            public void callback(Object event, Object... args) {
                log.add(what);
            }
        };
    }
}
