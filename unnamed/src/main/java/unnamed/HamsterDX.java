/*
 * Wraps the NBioBSP fingerprint library. The constructor builds the shared library object and its
 * index-search engine. Text templates then pass through one reused text holder and input FIR into
 * enrolment (InserirDigital), 1:N identification (BuscarServidorDigitalId) or 1:1 verification
 * (CompararDigital), and each call is followed by CheckError. The library handle is static and the
 * holders are reused, so an instance must be constructed before use and each call overwrites the
 * previous call's inputs. Dispose, reached through Closing, must come last because it nulls the
 * shared handle.
 */
package unnamed;

import com.mivovex.SDK.BSP.NBioBSPJNI;
import com.mivovex.SDK.BSP.NBioBSPJNI.FIR_HANDLE;
import com.mivovex.SDK.BSP.NBioBSPJNI.FIR_TEXTENCODE;
import com.mivovex.SDK.BSP.NBioBSPJNI.INPUT_FIR;
import com.mivovex.SDK.BSP.NBioBSPJNI.IndexSearch.SAMPLE_INFO;

public class HamsterDX 
{
    private static NBioBSPJNI bsp;
    private static NBioBSPJNI nbsp;
    private NBioBSPJNI.IndexSearch IndexSearchEngine;
    private FIR_TEXTENCODE textSavedFIR;
    private FIR_TEXTENCODE textSavedFIR2;
    private FIR_HANDLE hFIR;
    private INPUT_FIR inputFIR;
    private INPUT_FIR inputFIR2;
    private SAMPLE_INFO sampleInfo;
    private static java.io.File file;
    private static boolean teste;
    
    public static void main(String[] args) 
    {
        // Captures one finger and prints its text FIR, the string the other calls take.
        HamsterDX hamster = new HamsterDX();
        // The && chain short-circuits, so a failed open skips capture and a failed capture skips
        // encoding; CheckError then prints the code of the step that failed.
        if (bsp.OpenDevice() == NBioBSPJNI.ERROR.NBioAPIERROR_NONE
                && bsp.Capture(hamster.hFIR) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE
                && bsp.GetTextFIRFromHandle(hamster.hFIR, hamster.textSavedFIR) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE)
            System.out.println(hamster.textSavedFIR.TextFIR);
        else
            hamster.CheckError();
        // Runs on both paths, so the device is closed even after a failed capture.
        bsp.CloseDevice(NBioBSPJNI.DEVICE_ID.AUTO);
        hamster.Closing();
    }
    
    public HamsterDX()
    {
        // Assigned to the static field that main reads after construction, so a second instance
        // replaces it for every instance.
        bsp = new NBioBSPJNI();
        CheckError();
        // IndexSearch is an inner class of the library object, so it can only be created once bsp
        // exists.
        this.IndexSearchEngine = bsp.new IndexSearch();
        CheckError();
        this.textSavedFIR = bsp.new FIR_TEXTENCODE();
        this.textSavedFIR2 = bsp.new FIR_TEXTENCODE();
        this.hFIR = bsp.new FIR_HANDLE();
        this.inputFIR = bsp.new INPUT_FIR();
        this.inputFIR2 = bsp.new INPUT_FIR();
        this.sampleInfo = this.IndexSearchEngine.new SAMPLE_INFO();
    }
    
    public void Dispose()
    {
        this.IndexSearchEngine.dispose();
        this.IndexSearchEngine = null;
        this.hFIR.dispose();
        this.hFIR = null;
        bsp.dispose();
        // After this, any method that touches bsp throws NullPointerException.
        bsp = null;
	}

	private Boolean CheckError()
    {
        // The flag reflects the most recent library call, so this must run right after the call it
        // checks.
        if (bsp.IsErrorOccured())
        {
            System.err.println("NBioBSP Error Occured [" + bsp.GetErrorCode() + "]");
            return true;
        }
        return false;
    }
    
	public void Closing ()
	{
		Dispose();
	}

	public void InserirDigital (int usuario_id, String template256)
    {
		// Overwrites whatever template the previous call left in the shared holder.
		this.textSavedFIR.TextFIR = template256;
		this.inputFIR.SetTextFIR(this.textSavedFIR);
		// usuario_id is the ID that Identify later reports in fpInfo.ID.
		this.IndexSearchEngine.AddFIR(this.inputFIR, usuario_id, this.sampleInfo);
		CheckError();
    }
    
    public int BuscarServidorDigitalId (String templatePesquisa)
    {
		this.textSavedFIR.TextFIR = templatePesquisa;
		this.inputFIR.SetTextFIR(this.textSavedFIR);
		NBioBSPJNI.IndexSearch.FP_INFO fpInfo = this.IndexSearchEngine.new FP_INFO();
		this.IndexSearchEngine.Identify(this.inputFIR, NBioBSPJNI.FIR_SECURITY_LEVEL.NORMAL, fpInfo);
		// No user matches (INDEXSEARCH_IDENTIFY_FAIL) or another error: -1, which no user id takes.
		if (CheckError())
			return -1;
		return fpInfo.ID;
    }
    
    public boolean CompararDigital(String template64_1, String template64_2)
    {
		this.textSavedFIR.TextFIR = template64_1;
		this.inputFIR.SetTextFIR(this.textSavedFIR);
		this.textSavedFIR2.TextFIR = template64_2;
		this.inputFIR2.SetTextFIR(this.textSavedFIR2);
		Boolean bResult = new Boolean(false);
		bsp.VerifyMatch(this.inputFIR, this.inputFIR2, bResult, null);
		// An error also returns false, so callers cannot tell a failure from a mismatch.
		if (CheckError())
			return false;
		return bResult.booleanValue();
    }

}
