package org.alvetra.v02.profile.acceptor;

/**
 * Acceptor 側の全てのプロファイルが継承するマーカーインターフェイスです。
 */
public interface IProfile {
}
