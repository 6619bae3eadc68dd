/*
 * Declares an empty invoker service profile that extends IProfile.
 */
package org.alvetra.v02.profile.invoker;

public interface IService_profile extends IProfile{
}
