package unnamed;

import NBioBSPJNI.FIR_HANDLE;
import NBioBSPJNI.WINDOW_OPTION;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NBioAPI_JavaEnrollExample extends JFrame
{
	/**
	 * JFrame is Serializable, so a fixed serialVersionUID keeps this frame's serialized form
	 * compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	private final static int         FRAME_WIDTH                   = 430;
	private final static int         FRAME_HEIGHT                  = 500;
	private final static int         CONTROL_START_POS_X           = 20;
	private final static int         CONTROL_START_POS_Y           = 30;
	private final static int         CAPTURE_BUTTON_SIZE_WIDTH     = 65;
	private final static int         CAPTURE_BUTTON_SIZE_HEIGHT    = 25;
	private final static int         CONTROL_INCREASE_POS_X        = 70;
	private NBioBSPJNI_2             m_bsp;
	private WINDOW_OPTION            m_bspWindowOption;
	private FIR_HANDLE[][]           m_CaptureFIRs;
	private FIR_HANDLE               m_EnrollFIR;

	private JPanel                   m_panCaptureFinger;
	private JButton                  m_btnFingerR5;
	private JButton                  m_btnFingerR4;
	private JButton                  m_btnFingerR3;
	private JButton                  m_btnFingerR2;
	private JButton                  m_btnFingerR1;
	private JButton                  m_btnFingerL1;
	private JButton                  m_btnFingerL2;
	private JButton                  m_btnFingerL3;
	private JButton                  m_btnFingerL4;
	private JButton                  m_btnFingerL5;
	private Canvas                   m_FPWindow;
	private JPanel                   m_panProcess;
	private JButton                  m_btnCreateEnrollFIR;
	private JButton                  m_btnVerify;
	private JLabel                  m_labelResult;

	public NBioAPI_JavaEnrollExample()
	{
	    // The cast selects the JFrame(GraphicsConfiguration) constructor, because a bare null
	    // would match both it and JFrame(String). A null configuration means the default screen's
	    // configuration is used.
	    super((GraphicsConfiguration) null);
	    throw new Error("Unresolved compilation problems: \n\tThe import com.mivovex cannot be resolved\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tWINDOW_OPTION cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tWINDOW_OPTION cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tWINDOW_OPTION cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tWINDOW_OPTION cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
	 }
    @Override
    protected void finalize() throws Throwable
    {
       throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
    }

	private void AddComponent(JPanel panel, Component component, int x, int y, int width, int height)
	{
	    throw new Error("Unresolved compilation problem: \n");
	}

    private  void SetEventHandler()
	{
	    throw new Error("Unresolved compilation problem: \n");
	}
	private void CaptureFinger(int index)
	{
	    throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tWINDOW_OPTION cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n");
	}
	private void OnCrateEnrollFIR(ActionEvent ae)
	{
	    throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a variable\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n");
	}
	private void OnBtnVerify(ActionEvent ae)
	{
	    throw new Error("Unresolved compilation problems: \n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
	}


	//Get Finger count of enrolled template
	private byte GetFingerCount()
	{
		throw new Error("Unresolved compilation problems: \n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n");
	}

    public Boolean CheckError()
    {
        throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
    }

	public static void main(String[] args)
    {
		throw new Error("Unresolved compilation problem: \n");
	}
}
