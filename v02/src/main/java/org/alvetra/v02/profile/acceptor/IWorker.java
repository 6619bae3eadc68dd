package org.alvetra.v02.profile.acceptor;

/**
 * サービスの実処理クラスが実装すべきインターフェイスです。
 */
public interface IWorker {
	/**
	 * Workerオブジェクト構築後の初期化を行います。
	 * Workerをスレッドとして呼び出すIWorkerToolにより１度のみ初期化のタイミングで呼び出されます。
	 * （このメソッドの処理の間は処理をブロックすることができます。
	 * ただし元の呼び出し元のレスポンス応答は待たせられないので注意してください。）
	 * @return true:正常に初期化が終わった｜false:異常終了
	 */
	boolean initialize();
	
	/**
	 * サービスの処理を実装する処理を記述します。
	 * このメソッドは即リターンを期待しているわけではなく、IWorkerToolが管理するWorkerスレッドの
	 * 開始時に呼び出されます。
	 * @return true：正常終了｜false:異常終了
	 */
	boolean execute();
	
	/**
	 * サービスの処理終了時に呼び出されます。
	 * Workerスレッドの終了時に呼び出されます。
	 */
	void exit();
	
	/**
	 * IWorkerToolより中断指示が出た場合に呼び出されます。
	 * クライアント側から中断指示を出された場合にこのメソッドが呼び出されることがあります。
	 */
	void terminate();
	
}
