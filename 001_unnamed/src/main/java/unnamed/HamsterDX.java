package unnamed;

import NBioBSPJNI.FIR_HANDLE;
import NBioBSPJNI.FIR_TEXTENCODE;
import NBioBSPJNI.INPUT_FIR;
import NBioBSPJNI.IndexSearch.SAMPLE_INFO;
import NBioBSPJNI.IndexSearch_2;

/**
 * Holds engine references and record buffers in fields, so one instance keeps them from one method
 * call to the next.
 */
public class HamsterDX 
{
    /**
     * This field is static, so every HamsterDX instance in the process shares one engine
     * reference. Reassigning it through one instance changes it for all the others.
     */
    private static NBioBSPJNI_2 bsp;
    /**
     * This field is static and shared in the same way as bsp. It is a separate field, so assigning
     * one of the two leaves the other unchanged.
     */
    private static NBioBSPJNI_2 nbsp;
    /**
     * This field is per instance, unlike bsp and nbsp. Each HamsterDX therefore has its own search
     * engine reference.
     */
    private IndexSearch_2 IndexSearchEngine;
    /**
     * Encoded records are kept in pairs (textSavedFIR/textSavedFIR2 and inputFIR/inputFIR2), so
     * two records can be held at the same time.
     */
    private FIR_TEXTENCODE textSavedFIR;
    private FIR_TEXTENCODE textSavedFIR2;
    private FIR_HANDLE hFIR;
    private INPUT_FIR inputFIR;
    private INPUT_FIR inputFIR2;
    private SAMPLE_INFO sampleInfo;
    /**
     * This field is static, so every instance sees the same File reference, and the last
     * assignment from any instance wins.
     */
    private static java.io.File file;
    /**
     * This flag is static and shared by all instances. As a boolean field it starts as false until
     * something sets it.
     */
    private static boolean teste;
    
    public static void main(String[] args) 
    {
        throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
    }
    
    public HamsterDX()
    {
    	throw new Error("Unresolved compilation problems: \n\tThe import com.mivovex cannot be resolved\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n");
    }
    
    public void Dispose()
    {
		throw new Error("Unresolved compilation problems: \n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n");
	}

	private Boolean CheckError()
    {
    	throw new Error("Unresolved compilation problem: \n\tNBioBSPJNI cannot be resolved to a type\n");
    }
    
	public void Closing ()
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	public void InserirDigital (int usuario_id, String template256)
    {
		throw new Error("Unresolved compilation problems: \n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n");
    }
    
    public int BuscarServidorDigitalId (String templatePesquisa)
    {
		throw new Error("Unresolved compilation problems: \n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n");
    }
    
    public boolean CompararDigital(String template64_1, String template64_2)
    {
		throw new Error("Unresolved compilation problems: \n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tSAMPLE_INFO cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tINPUT_FIR cannot be resolved to a type\n");
    }

}
