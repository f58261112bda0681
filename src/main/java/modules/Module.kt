package modules

// The module part of an assembly.
interface Module
