/*
 * Butter Knife entry point that binds a SignProtocolListFragment by creating its
 * SignProtocolListFragmentBinder.
 */
package cn.miteren.retrofit.signprotocol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignProtocolListFragment_ViewBinder implements ViewBinder<SignProtocolListFragment> {
  @Override
  public Unbinder bind(Finder finder, SignProtocolListFragment target, Object source) {

    return new SignProtocolListFragmentBinder<>(target, finder, source);
  }
}
