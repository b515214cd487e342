/*
 * Shows a dialog that polls a fingerprint scanner for a finger on a background thread and reports
 * each result in a label. Start clears the stop and end flags, launches the inner worker thread
 * and swaps which buttons are enabled. The worker loops over CheckFinger until StopThread is set
 * or the scanner reports an error, then re-enables the buttons itself. Stop only sets StopThread.
 * Exit or a window close during polling also sets EndDlg, so the worker, not the event thread,
 * hides and disposes the dialog once its loop ends.
 */
import com.mivovex.SDK.BSP.NBioScanJNI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;

public class CheckFingerDlg extends JDialog {
	/**
	 * Scanner handed in by the caller; this dialog only polls it and never opens or frees it.
	 */
	NBioScanJNI Scan;
	CheckFingerThread CFT;
	/**
	 * True while idle: the constructor, Stop and Exit set it, and Start clears it; volatile
	 * because the event thread writes it while the worker loop reads it.
	 */
	volatile boolean StopThread;
	/**
	 * Set when the user leaves during polling, telling the worker to dispose the dialog after its
	 * loop ends; Start clears it so an earlier request cannot close a new run.
	 */
	volatile boolean EndDlg;

	/**
	 * As a member class, this name shadows the top-level CheckFingerThread inside this dialog, so
	 * Start creates this one, whose run drives RunCheckFinger.
	 */
	public class CheckFingerThread extends Thread {
		CheckFingerDlg dlg;

		public CheckFingerThread(CheckFingerDlg _dlg) {
			this.dlg = _dlg;
		}

		public void run() {
			this.dlg.RunCheckFinger();
		}
	}

	public CheckFingerDlg(Frame parent, boolean modal, NBioScanJNI _Scan) {
		super(parent, modal);
		initComponents();

		this.Scan = _Scan;
		this.StopThread = true;

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (!CheckFingerDlg.this.StopThread) {
					CheckFingerDlg.this.StopThread = true;
					CheckFingerDlg.this.EndDlg = true;
					// JDialog applies this after the listener, so the window stays until the worker
					// disposes it.
					CheckFingerDlg.this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
				} else {
					CheckFingerDlg.this.setVisible(false);
					// Applied to this same close.
					CheckFingerDlg.this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				}
			}
		});
	}

	private void initComponents() {
		this.btnStart = new JButton();
		this.labelMsg = new JLabel();
		this.btnEnd = new JButton();
		this.btnExit = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.btnStart.setText("Finger Check Start");
		this.btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CheckFingerDlg.this.btnStartActionPerformed(evt);
			}
		});
		this.labelMsg.setText("Finger Not Detection");

		this.btnEnd.setText("Finger Check Stop");
		this.btnEnd.setEnabled(false);
		this.btnEnd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CheckFingerDlg.this.btnEndActionPerformed(evt);
			}
		});
		this.btnExit.setText("EXIT");
		this.btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CheckFingerDlg.this.btnExitActionPerformed(evt);
			}
		});
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.add(23, 23, 23)
						.add(layout
								.createParallelGroup(GroupLayout.LEADING, false)
								.add(this.btnStart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(this.labelMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(GroupLayout.TRAILING, this.btnEnd, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
								.add(GroupLayout.TRAILING, this.btnExit, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(21, Short.MAX_VALUE)));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(this.btnStart, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
						.add(18, 18, 18)
						.add(this.labelMsg)
						.add(18, 18, 18)
						.add(this.btnEnd, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
						.add(32, 32, 32)
						.add(this.btnExit, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		pack();
	}

	/**
	 * Does one poll by passing a Boolean to the scanner and then reading it; returns false only
	 * when the scanner reports an error, which ends the worker loop with the error code left on
	 * the label.
	 */
	public boolean CheckFinger() {
		Boolean ExistFinger = new Boolean(false);

		this.Scan.CheckFinger(ExistFinger);
		if (this.Scan.IsErrorOccured()) {
			this.labelMsg.setText("CheckFinger Error: "
					+ this.Scan.GetErrorCode());
			return false;
		}
		if (ExistFinger.booleanValue()) {
			this.labelMsg.setText(">> Fingerprint is detected !! <<");
		} else {
			this.labelMsg.setText("Fingerprint is not detected.");
		}

		return true;
	}

	public void RunCheckFinger() {
		// poll the sensor until stopped or an error occurs
		while ((!this.StopThread) && (CheckFinger())) {
		}
		// Reached on stop or on error; the worker restores the idle button state itself because
		// Stop only flips the flag.
		this.btnStart.setEnabled(true);
		this.btnEnd.setEnabled(false);
		this.btnExit.setEnabled(true);

		// Set only by a close or Exit during polling, whose close was deferred, so the dialog is
		// removed here once polling has ended.
		if (this.EndDlg) {
			setVisible(false);
			dispose();
		}
	}

	private void btnStartActionPerformed(ActionEvent evt) {
		// Flags are reset before the thread starts so its first loop check sees StopThread false
		// and polls.
		this.StopThread = false;
		this.CFT = null;
		this.EndDlg = false;

		this.CFT = new CheckFingerThread(this);
		this.CFT.start();

		// Exit is disabled while polling, so leaving mid-run goes through the window-close path.
		this.btnStart.setEnabled(false);
		this.btnEnd.setEnabled(true);
		this.btnExit.setEnabled(false);
	}

	private void btnEndActionPerformed(ActionEvent evt) {
		// The worker notices at its next loop check, after the poll in progress returns.
		this.StopThread = true;
	}

	private void btnExitActionPerformed(ActionEvent evt) {
		// While polling, the close is deferred to the worker through EndDlg; when idle, the dialog
		// is only hidden.
		if (!this.StopThread) {
			this.StopThread = true;
			this.EndDlg = true;
		} else {
			setVisible(false);
		}
	}

	private JButton btnEnd;
	private JButton btnExit;
	private JButton btnStart;
	private JLabel labelMsg;
}
