package org.alvetra.v02.profile.invoker;

/**
 * 全てのボットプロファイルはこのクラスを継承して実装しないとなりません。
 *
 */
public interface IProfile {
}
