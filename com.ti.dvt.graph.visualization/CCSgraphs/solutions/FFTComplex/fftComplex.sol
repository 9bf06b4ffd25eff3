# Graph solution: processor=simple class name of each data processor, in chain order;
# name.property=value sets a processor property; view=view ID|line or area|output channel|page context|title
processor=CCSGraphsJtagDataSource
processor=FFTCCSGraphDecoder
processor=GraphScaleDecoder
processor=CircularBuffer
view=com.ti.dvt.ui.views.line:Real|line|0||Real
view=com.ti.dvt.ui.views.line:Imaginary|line|1||Imaginary
