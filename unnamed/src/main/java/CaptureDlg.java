/*
 * Each click on Capture sets RunCaptureThread, disables the button and starts a new CaptureThread.
 * Its RunCapture builds a capture option with the default timeout and quality and a callback that
 * draws each preview, then blocks in Capture. Afterwards it shows either the final image from
 * option.CD with its quality or the error code, re-enables the button and clears RunCaptureThread
 * so the dialog may close.
 */
import com.mivovex.SDK.BSP.NBioScanJNI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;

/**
 * Dialog that captures one finger on a worker thread, drawing each preview image and then the
 * final image with its quality.
 */
public class CaptureDlg extends JDialog {
	NBioScanJNI Scan;
	/**
	 * A new thread is made for each click, since a Thread object can be started only once.
	 */
	CaptureThread CT;
	/**
	 * Set while the worker captures; CaptureDlgCloseListener refuses to close the dialog meanwhile.
	 */
	boolean RunCaptureThread;

	public class CaptureThread extends Thread {
		public void run() {
			CaptureDlg.this.RunCapture();
		}
	}

	public CaptureDlg(Frame parent, boolean modal, NBioScanJNI _Scan) {
		super(parent, modal);
		initComponents();

		this.Scan = _Scan;
		addWindowListener(new CaptureDlgCloseListener(this));
	}

	private void initComponents() {
		this.panelImage = new NFingerPanel();
		this.labelMsg = new JLabel("Press Capture and put a finger on the sensor.");
		this.btnCapture = new JButton("Capture");

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Capture");

		this.panelImage.setBorder(BorderFactory.createEtchedBorder());
		this.btnCapture.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				CaptureDlg.this.btnCaptureActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(this.panelImage, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
								.add(this.labelMsg, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(this.btnCapture, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(this.panelImage, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
						.add(18, 18, 18)
						.add(this.labelMsg)
						.add(18, 18, 18)
						.add(this.btnCapture, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		pack();
	}

	/**
	 * Captures with the scanner's default timeout and quality; ends with the final image and its
	 * quality, or the error code.
	 */
	public void RunCapture() {
		NBioScanJNI.CAPTURED_IMAGE image = this.Scan.new CAPTURED_IMAGE();
		NBioScanJNI.CAPTURE_OPTION option = this.Scan.new CAPTURE_OPTION();
		option.TimeOut = NBioScanJNI.USE_DEFAULT_TIMEOUT;
		option.ImageQuality = NBioScanJNI.USE_DEFAULT_QUALITY;
		option.CFType = NBioScanJNI.CF_TYPE.FLAT_SINGLE;
		option.IFC = new NBioScanJNI.IFingerCaptured() {
			public int OnCaptured(NBioScanJNI.CapturedData data) {
				// Previews with no image are skipped.
				if (data.RawImage != null) {
					CaptureDlg.this.panelImage.DrawImage(data.RawImage);
				}
				return 0;
			}
		};

		// Blocks this worker thread until the capture finishes or times out.
		this.Scan.Capture(image, option);
		if (this.Scan.IsErrorOccured()) {
			this.labelMsg.setText("Capture Error: " + this.Scan.GetErrorCode());
		} else {
			// On success option.CD holds the final image and quality, which replace the last
			// preview.
			this.panelImage.DrawImage(option.CD.RawImage);
			this.labelMsg.setText("Capture success, Quality: " + option.CD.Quality);
		}
		this.btnCapture.setEnabled(true);
		// Cleared last, so the dialog can close only once the result is on screen.
		this.RunCaptureThread = false;
	}

	private void btnCaptureActionPerformed(ActionEvent evt) {
		// Set before start, so a close right after the click is already refused.
		this.RunCaptureThread = true;
		this.btnCapture.setEnabled(false);
		this.labelMsg.setText("Capturing...");
		this.CT = new CaptureThread();
		this.CT.start();
	}

	private JButton btnCapture;
	private JLabel labelMsg;
	private NFingerPanel panelImage;
}
