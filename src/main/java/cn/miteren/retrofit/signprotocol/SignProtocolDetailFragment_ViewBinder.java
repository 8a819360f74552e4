/*
 * Butter Knife entry point that binds a SignProtocolDetailFragment by creating its
 * SignProtocolDetailFragmentBinder.
 */
package cn.miteren.retrofit.signprotocol;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignProtocolDetailFragment_ViewBinder implements ViewBinder<SignProtocolDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, SignProtocolDetailFragment target, Object source) {

    return new SignProtocolDetailFragmentBinder<>(target, finder, source);
  }
}
