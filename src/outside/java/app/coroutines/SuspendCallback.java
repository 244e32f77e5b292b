/*
 * Runs one of three behaviours chosen by kind against the one target given at construction: pass
 * each value to an acceptor, wait until a state holder is ready, or store the value and stop by
 * throwing.
 */
package app.coroutines;

import C0.Acceptor;

import Q.StateHolder;
import Q.ReadyState;

import S5.Continuation;

import c6.Ref;

import p6.SuspendFunction;

import q6.CoroutineSuspendedException;

import T5.CoroutineSingletons;

import O5.Unit;

public final class SuspendCallback implements SuspendFunction {
    public final int kind;
    public final Object target;

    public SuspendCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // p6.SuspendFunction
    public final Object invoke(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ((Acceptor) this.target).accept(obj);
                return Unit.INSTANCE;
            case 1:
                Unit it = (Unit) obj;
                StateHolder stateHolder = (StateHolder) this.target;
                // Waiting is skipped when the holder is already in a ReadyState, so the call
                // returns Unit at once.
                if (!(stateHolder.state.getState() instanceof ReadyState)) {
                    Object objAwaitState = StateHolder.awaitState(stateHolder, true, continuation);
                    // The suspension marker is returned unchanged so the caller suspends; any
                    // other result falls through to Unit.
                    if (objAwaitState == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return objAwaitState;
                    }
                }
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 lands here. The value is stored in the Ref before the
            // throw, so it stays readable there afterwards.
            default:
                ((Ref) this.target).element = obj;
                throw new CoroutineSuspendedException(this);
        }
    }

}
