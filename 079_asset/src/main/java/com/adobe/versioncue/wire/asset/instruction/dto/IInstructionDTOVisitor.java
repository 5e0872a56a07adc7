/*
 * Callbacks, one per instruction kind, that an instruction's accept method calls with itself. Each
 * may report failure by throwing InvocationTargetException.
 */
package com.adobe.versioncue.wire.asset.instruction.dto;

import java.lang.reflect.InvocationTargetException;

public interface IInstructionDTOVisitor
{
    void visitUpdateInstruction(UpdateInstructionDTO instruction)
        throws InvocationTargetException;

    void visitErrorInstruction(ErrorInstructionDTO instruction)
        throws InvocationTargetException;

    void visitAdditionalParamInstruction(AdditionalParamInstructionDTO instruction)
        throws InvocationTargetException;
}
