/*
 * call does no work of its own and only hands out a value chosen by kind. Kind 2 returns the
 * runner's stdin field as it stands when call runs, and any other kind returns null.
 */
package tasks;

import java.util.concurrent.Callable;

import vpn.openvpn.OpenVpnRunner;

/**
 * A Callable whose kind picks what call() hands out. Kind 2 is the OpenVPN runner's stdin: the
 * runner runs this task once its process has started, so whoever waits on the runner's FutureTask
 * gets the stream to write the config to.
 */
public final class RunnerWrapper implements Callable {
    public final int kind;
    public final Object target;

    public RunnerWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 2:
                // target must be an OpenVpnRunner for this kind, or the cast throws.
                return ((OpenVpnRunner) target).stdin;
            default:
                return null;
        }
    }
}
