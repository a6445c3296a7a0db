/*
 * Starts a native OpenVPN process from a command array, with library and temp directories set, and
 * reads its merged output until the stream ends. Afterwards run reports that no process is running
 * and tells the service, unless stopped is set. The service and process fields are static, so
 * stopProcess acts on whichever ones were set last. The FutureTask wraps a RunnerWrapper around
 * this runner, runs once the process is up and is cancelled with the process when interrupted or
 * on an I/O error.
 */
package vpn.openvpn;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;

import helpers.PathUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.FutureTask;

public final class OpenVpnRunner implements Runnable {
    public final String[] command;
    /**
     * When true, run ends without changing the state or calling onProcessExit.
     */
    public boolean stopped;
    public static HLLVPNService service;
    public static Process process;
    public OutputStream stdin;
    public final FutureTask task;
    public final String tmpDir;
    public final String libPath;

    public OpenVpnRunner(HLLVPNService service, String[] command, String libPath, String tmpDir) {
        this.stopped = false;
        this.command = command;
        this.libPath = libPath;
        this.tmpDir = tmpDir;
        OpenVpnRunner.service = service;
        this.task = new FutureTask(new tasks.RunnerWrapper(2, this));
    }

    public final void runCommand(String[] argv) {
        LinkedList args = new LinkedList();
        Collections.addAll(args, argv);
        ProcessBuilder pb = new ProcessBuilder(args);
        // put the native library dirs ahead of the inherited library path
        String externalLibPath = argv[0].replaceFirst("/cache/.*$", "/lib");
        String lpath = pb.environment().get("LD_LIBRARY_PATH");
        if (lpath == null) {
            lpath = externalLibPath;
        } else {
            lpath = PathUtil.join(externalLibPath, ":", lpath);
        }

        // When the configured library dir differs it goes first, giving libPath, then the external
        // dir, then any inherited path.
        if (!externalLibPath.equals(libPath)) {
            lpath = PathUtil.join(libPath, ":", lpath);
        }

        pb.environment().put("LD_LIBRARY_PATH", lpath);
        pb.environment().put("TMPDIR", this.tmpDir);
        // Merges stderr into stdout so one reader drains both and the process cannot block on a
        // full error pipe.
        pb.redirectErrorStream(true);
        try {
            process = pb.start();
            InputStream in = process.getInputStream();
            OutputStream stdin = process.getOutputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            this.stdin = stdin;
            // FutureTask.run executes on this thread, so the wrapped task finishes before any
            // output is read.
            task.run();
            while (true) {
                String logline = br.readLine();
                if (logline != null) {
                    // Interruption is noticed only when a line arrives, so a silent process is not
                    // interrupted here.
                    if (Thread.interrupted()) {
                        throw new InterruptedException("OpenVpn process was killed form java code");
                    }

                } else {
                    // end of stream means the process closed its output, normally by exiting;
                    // its pipes are closed with it.
                    br.close();
                    stdin.close();
                    return;
                }
            }
        } catch (InterruptedException | IOException e) {
            // On interruption or an I/O error the wrapped task is cancelled and the process is
            // killed.
            task.cancel(true);
            process.destroy();
        }
    }

    @Override
    public final void run() {
        try {
            runCommand(this.command);
        } catch (Exception e) {
            if (!this.stopped) {
                LogStatus.updateState("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
            }
            if (!this.stopped) {
                service.onProcessExit();
            }
            return;
        } catch (Throwable th) {
            if (!this.stopped) {
                LogStatus.updateState("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
            }
            if (!this.stopped) {
                service.onProcessExit();
            }
            throw th;
        }
        if (!this.stopped) {
            LogStatus.updateState("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
        }
        if (!this.stopped) {
            service.onProcessExit();
        }
    }

    public static void stopProcess() {
        try {
            Process process = OpenVpnRunner.process;
            if (process != null) {
                process.destroy();
            }
            HLLVPNService openVPNService = OpenVpnRunner.service;
            if (openVPNService != null) {
                openVPNService.onProcessExit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
