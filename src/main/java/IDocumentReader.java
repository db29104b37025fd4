public interface IDocumentReader {

	// 추출된 자료가 파일, 메모리 모두 일 수 있음 
	public static final int EXTRACTED_TYPE_FILE = 0;
	public static final int EXTRACTED_TYPE_MEMORY = 1;

	// 포맷 클래스 구현시 이 인덱스로 구분하여 정보를 전달함 
	public static final int FORMAT_INFO_NAME = 0;
	public static final int FORMAT_INFO_EXT = 1;
	public static final int FORMAT_INFO_SIGN = 2;
	public static final int FORMAT_INFO_FLOAT_SIGN = 3;
	
	public String loadDocument(String in_name, byte[] in_mem);				// 파일 포인터나 원본을 읽어 텍스트로 변환 
	public String loadDocumentMemory(String in_name, byte[] in_mem);		// 파일 포인터나 원본을 읽어 텍스트로 변환 
	
	public Boolean testDocument(String in_name, byte[] in_mem);				// 전달된 이름과 원본을 이용하여 현재 포맷인지를 판단 
	
	public String formatInfo(int in_index);									// 현재 포맷 정보를 전달함 
}
