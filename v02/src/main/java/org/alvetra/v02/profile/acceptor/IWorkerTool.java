package org.alvetra.v02.profile.acceptor;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.invoker.InvokerProfileFactory;

/**
 * サービスの実処理(Worker)を動かすスレッドとプロトコル処理を接続するクラスが実装すべきインターフェイスです。
 */
public interface IWorkerTool{
	/**
	 * Workerを設定します。
	 * プロトコル処理に対する応答内容はこのメソッドの呼び出しまでに組み上げておく必要があります。
	 * @param worker　サービスを実装するIWorker
	 */
	void setWoker(IWorker worker);
	
	/**
	 * 受信したリクエストに対する応答メッセージを送信します。
	 * このIWorkerToolに対応したプロトコルプロファイルの一連の処理の最後にこのメソッドを
	 * 呼び出すことでクライアントからのコネクションに対して
	 * 応答が返されます。
	 * 本メソッド呼び出し後にはWorkerスレッドを開始します。
	 * @throws RSiException Worker起動時に処理に影響する例外が発生した場合(※起動失敗時の通知先クライアントが無くなります)
	 */
	void startWorker() throws RSiException;
	
	/**
	 * Workerスレッドが動いている場合に中断させます。
	 * クライアントからの要求内容に従い本メソッドが間接的に呼び出されます。
	 */
	void stopWorker();
	
	/**
	 * 一定期間Workerで処理を待ち続けているときに中断させます。
	 * Workerスレッドを呼び出す側（IWorkerToolオブジェクトの呼び出し元）が
	 * 自発的に呼び出します。
	 * 
	 * sync_scheduleなどの処理でWorkerを実行させることを前提とした処理で利用します。
	 */
	void interruptWorker();
	
	/**
	 * IWorkerToolからWorkerのコンテキストで処理を行うためのプロトコルを呼び出す
	 * プロトコルプロファイル用のFactoryオブジェクトを取得します。
	 * @return InvokerProfileFactoryのインスタンス
	 */
	InvokerProfileFactory getProfileFactory();
	
	/**
	 * このIWorkerToolに対応する会話IDを返します。
	 */
	long getConv_id();
}
