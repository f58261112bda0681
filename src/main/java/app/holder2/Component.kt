package app.holder2

// The component part of an assembly.
interface Component
